/*
 * STAND-IN for the SDK's ad/reward server (the outside service that kr.welmeto.sdk reaches through
 * data/remote/ApiService.kt). It is not that server: it runs in-process on 127.0.0.1 (okhttp3
 * MockWebServer), for the tests and the example only. Its data come from welmeto-stub-data.json
 * beside this file; its answers from that data, the request, and what each user (u_id) did before.
 *
 * WelmeToStubServer.start() starts it once and sets the system property welmeto.base.url, from which
 * the SDK's Retrofit object takes its base URL.
 */
package welmeto.stub

import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class WelmeToStubServer private constructor(dataText: String) {

    /** An inquiry as received on cs/v2/s: its text fields and the file names of its images. */
    data class Inquiry(val fields: Map<String, String>, val imageNames: List<String>)

    /** One join of a user in a campaign. The tx id is issued when the user first sees the campaign. */
    private class Join(val campaign: JsonObject, val txId: Long) {
        var startedAt = 0L
        var completedAt = 0L
        var startEventId = 0L
        var completeEventId = 0L
    }

    private class User(var balance: Long) {
        val joins = LinkedHashMap<Long, Join>()
    }

    private val server = MockWebServer()
    private val lock = Any()
    private val users = HashMap<String, User>()
    private val trackerHits = HashMap<String, Int>()
    private val nextAnswers = HashMap<String, MockResponse>()
    private var lastInquiry: Inquiry? = null
    private var nextTxId = 70001L
    private var nextEventId = 1L

    /** The stand-in's base URL, ending in "/". */
    val url: String

    private val data: JsonObject
    private val configuration: JsonObject
    private val campaigns: List<JsonObject>

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        url = "http://127.0.0.1:${server.port}/"
        data = Json.parseToJsonElement(dataText.replace("{base}", url)).jsonObject
        configuration = data.getValue("configuration").jsonObject
        campaigns = data.getValue("campaigns").jsonArray.map { it.jsonObject }
    }

    // ---------------------------------------------------------------------------------------------
    // Test API
    // ---------------------------------------------------------------------------------------------

    /** How often a tracker URL (absolute, or its path such as "t/imp/401") was hit. */
    fun trackerHits(trackerUrl: String): Int = synchronized(lock) { trackerHits[trackerUrl.removePrefix(url)] ?: 0 }

    /** The last inquiry that cs/v2/s accepted, or null. */
    fun lastInquiry(): Inquiry? = synchronized(lock) { lastInquiry }

    /** The next request to [path] (e.g. "ofw/v2/vpr") answers HTTP 200 with this result code. */
    fun failNext(path: String, result: Int) =
        failNextWith(path, json(buildJsonObject { put("result", result); put("message", "stand-in failure ($result)") }))

    /** The next request to [path] gets [response] (an HTTP error, a disconnect, a delay...). */
    fun failNextWith(path: String, response: MockResponse) = synchronized(lock) { nextAnswers[path] = response }

    /** Forgets every user, tracker hit, inquiry and pending failure. */
    fun reset() = synchronized(lock) {
        users.clear(); trackerHits.clear(); nextAnswers.clear(); lastInquiry = null
    }

    fun shutdown() {
        synchronized(Companion) { if (instance === this) instance = null }
        server.shutdown()
    }

    // ---------------------------------------------------------------------------------------------
    // Routing
    // ---------------------------------------------------------------------------------------------

    private fun answer(request: RecordedRequest): MockResponse {
        val target = request.path ?: "/"
        val path = target.substringBefore('?').trimStart('/')
        return synchronized(lock) {
            nextAnswers.remove(path) ?: try {
                route(path, params(target, request), request.method == "HEAD")
            } catch (e: Exception) {
                result(500, "stand-in error: ${e.message}")
            }
        }
    }

    private fun route(path: String, p: Params, head: Boolean): MockResponse {
        val section = path.substringBefore('/')
        val rest = path.substringAfter('/', "")
        return when {
            path == "ofw/v2/c" -> ok(configurationFor(user(p["u_id"])))
            section == "t" -> { trackerHits.merge(path, 1, Int::plus); MockResponse() }
            section == "img" -> image(head)
            section == "landing" -> landing(rest, p)
            section == "news" -> page(campaign(rest.toLongOrNull())?.get("title"), NEWS_PARAGRAPHS)
            section == "store" -> page(campaign(rest.toLongOrNull())?.get("title"), 1)
            path == "board" -> page(JsonPrimitive(configuration["main_title"]?.jsonPrimitive?.content ?: ""), 1)
            path !in API_PATHS -> MockResponse().setResponseCode(404)
            p["u_id"].isBlank() -> result(400, "u_id 값이 없습니다.")
            else -> api(path, p, user(p["u_id"]))
        }
    }

    private fun api(path: String, p: Params, user: User): MockResponse = when (path) {
        "ofw/v2/r" -> p["category"].toIntOrNull()?.let { code ->
            ok(listFor(user) { topCategory(it) == code })
        } ?: result(400, "category 값이 올바르지 않습니다.")
        "ofw/v2/b" -> ok(listFor(user) { it["banner"]?.jsonPrimitive?.content == "true" })
        "ofw/v2/s" -> startJoin(user, p)
        "ofw/v2/e" -> endJoin(user, p)
        "ofw/v2/ck" -> campaign(p["campaign_id"].toLongOrNull())?.let { ok(JsonPrimitive(state(user.joins[it.id]))) }
            ?: result(400, "campaign_id 값이 올바르지 않습니다.")
        "ofw/v2/vpr" -> ok(point(user))
        "ofw/v2/vps" -> {
            val amount = p["point"].toLongOrNull()
            when {
                amount == null || amount <= 0 -> result(400, "point 값이 올바르지 않습니다.")
                amount > user.balance -> result(701, "잔액이 부족합니다.")
                else -> { user.balance -= amount; ok(point(user)) }
            }
        }
        "ofw/v2/el" -> ok(JsonArray(user.joins.values.filter { it.startedAt > 0 }.map { participation(it) }))
        "cs/v2/r" -> ok(buildJsonObject {
            put("information", data.getValue("history_information"))
            put("campaigns", history(user))
        })
        else -> inquiry(p)
    }

    // ---------------------------------------------------------------------------------------------
    // Answers
    // ---------------------------------------------------------------------------------------------

    private fun configurationFor(user: User): JsonObject {
        val available = campaigns.filter { state(user.joins[it.id]) != COMPLETED }.sumOf { it.price.toLong() }
        return JsonObject(configuration + ("available_point" to JsonPrimitive(available)))
    }

    /** The campaigns that [filter] keeps and this user has not completed, with the user's tx id. */
    private fun listFor(user: User, filter: (JsonObject) -> Boolean) = JsonArray(
        campaigns.filter { filter(it) && state(user.joins[it.id]) != COMPLETED }.map { campaign ->
            val join = joinOf(user, campaign)
            JsonObject(campaign.filterKeys { it !in SERVER_ONLY } + ("tx_id" to JsonPrimitive(join.txId)))
        }
    )

    private fun startJoin(user: User, p: Params): MockResponse {
        val campaign = campaignByQ(p["q"]) ?: return result(400, "q 값이 올바르지 않습니다.")
        val join = joinOf(user, campaign)
        if (join.completedAt > 0) return result(601, "이미 참여한 캠페인입니다.")
        // A new start of an unfinished join restarts its clock (news rewards time out from it).
        if (join.startedAt == 0L) join.startEventId = nextEventId++
        join.startedAt = System.currentTimeMillis()
        val link = campaign.getValue("link").jsonPrimitive.content +
            "?u_id=${URLEncoder.encode(p["u_id"], "UTF-8")}&tx_id=${join.txId}"
        return json(buildJsonObject {
            put("result", 0); put("message", "success"); put("link", link); put("tx_id", join.txId)
        })
    }

    private fun endJoin(user: User, p: Params): MockResponse {
        val campaign = campaignByQ(p["q"]) ?: return result(400, "q 값이 올바르지 않습니다.")
        val join = user.joins[campaign.id]
        val timeoutMinutes = configuration["news_timeout"]?.jsonPrimitive?.long ?: 0L
        return when {
            join == null || join.startedAt == 0L -> result(602, "참여를 시작하지 않은 캠페인입니다.")
            join.completedAt > 0 -> result(601, "이미 보상이 지급된 캠페인입니다.")
            campaign["move_to"]?.jsonPrimitive?.int == MOVE_TO_NEWS &&
                System.currentTimeMillis() - join.startedAt > timeoutMinutes * 60_000 ->
                result(603, "참여 가능 시간이 지났습니다.")
            else -> { complete(user, join); result(0, "${campaign.price.toLong()} 적립되었습니다.") }
        }
    }

    /** A click-through campaign (CPC) is completed when its landing page is opened within a join. */
    private fun landing(rest: String, p: Params): MockResponse {
        val campaign = campaign(rest.toLongOrNull())
        val user = users[p["u_id"]]
        val join = if (campaign != null && user != null) user.joins[campaign.id] else null
        if (user != null && join != null && join.txId.toString() == p["tx_id"] && join.startedAt > 0 &&
            join.completedAt == 0L && campaign?.get("type")?.jsonPrimitive?.int == TYPE_CPC
        ) complete(user, join)
        return page(campaign?.get("title"), 1)
    }

    private fun complete(user: User, join: Join) {
        join.completedAt = System.currentTimeMillis()
        join.completeEventId = nextEventId++
        user.balance += join.campaign.price.toLong()
    }

    private fun point(user: User) = buildJsonObject {
        put("point_name", data.getValue("points").jsonObject.getValue("point_name"))
        put("point", user.balance)
    }

    private fun participation(join: Join) = buildJsonObject {
        put("campaign_id", join.campaign.id); put("tx_id", join.txId)
        put("title", join.campaign.getValue("title")); put("u_price", join.campaign.price)
        put("status", state(join)); put("created_at", date(join.startedAt))
    }

    /** Participations (status 1) and accumulations (status 0, on completion), newest first. */
    private fun history(user: User): JsonArray {
        val rows = ArrayList<Pair<Long, JsonObject>>()
        for (join in user.joins.values.filter { it.startedAt > 0 }) {
            rows += join.startedAt to product(join, join.startEventId, join.startedAt, HISTORY_PARTICIPATION)
            if (join.completedAt > 0) {
                rows += join.completedAt to product(join, join.completeEventId, join.completedAt, HISTORY_ACCUMULATION)
            }
        }
        return JsonArray(rows.sortedByDescending { it.first }.map { it.second })
    }

    private fun product(join: Join, eventId: Long, at: Long, status: Int) = buildJsonObject {
        put("created_at", date(at)); put("event_id", eventId); put("campaign_id", join.campaign.id)
        put("tx_id", join.txId); put("u_price", join.campaign.price)
        put("title", join.campaign.getValue("title")); put("type", join.campaign.getValue("type"))
        put("status", status); put("description", join.campaign.getValue("description"))
    }

    private fun inquiry(p: Params): MockResponse {
        val missing = INQUIRY_FIELDS.filter { p[it].isBlank() }
        if (missing.isNotEmpty()) return result(400, "필수 항목이 없습니다: ${missing.joinToString()}")
        lastInquiry = Inquiry(p.fields.toMap(), p.files.toList())
        return result(0, "문의가 접수되었습니다.")
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------------

    private fun user(id: String) = users.getOrPut(id) {
        User(data.getValue("points").jsonObject.getValue("initial_balance").jsonPrimitive.long)
    }

    private fun joinOf(user: User, campaign: JsonObject) =
        user.joins.getOrPut(campaign.id) { Join(campaign, nextTxId++) }

    /** 0 none, 1 in progress, 2 completed: the ordinals of the SDK's CampaignParticipation. */
    private fun state(join: Join?) = when {
        join == null || join.startedAt == 0L -> 0
        join.completedAt == 0L -> 1
        else -> COMPLETED
    }

    private fun campaign(id: Long?) = campaigns.firstOrNull { it.id == id }

    private fun campaignByQ(q: String) = campaigns.firstOrNull { it.getValue("q").jsonPrimitive.content == q }

    /** The top category of a campaign whose category is a category code or a sub-category code. */
    private fun topCategory(campaign: JsonObject): Int {
        val code = campaign.getValue("category").jsonPrimitive.int
        return configuration.getValue("category").jsonArray.map { it.jsonObject }.firstOrNull { category ->
            category.getValue("code").jsonPrimitive.int == code ||
                category["sub_category"]?.jsonArray?.any { it.jsonObject.getValue("code").jsonPrimitive.int == code } == true
        }?.getValue("code")?.jsonPrimitive?.int ?: code
    }

    private val JsonObject.id get() = getValue("id").jsonPrimitive.long
    private val JsonObject.price get() = getValue("u_price").jsonPrimitive.double

    private fun date(millis: Long) = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.KOREA).format(Date(millis))

    private fun ok(data: JsonElement) =
        json(buildJsonObject { put("result", 0); put("message", "success"); put("data", data) })

    private fun result(code: Int, message: String) =
        json(buildJsonObject { put("result", code); put("message", message) })

    private fun json(body: JsonObject) =
        MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString())

    private fun image(head: Boolean): MockResponse {
        val response = MockResponse().setHeader("Content-Type", "image/png")
        return if (head) response else response.setBody(okio.Buffer().write(PNG))
    }

    /** A plain page; the news page repeats its paragraph so that it is long enough to scroll. */
    private fun page(title: JsonElement?, paragraphs: Int): MockResponse {
        val text = title?.jsonPrimitive?.content ?: "Not found"
        val body = (1..paragraphs).joinToString("") { "<p style=\"margin-bottom:120px\">$text ($it)</p>" }
        return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
            .setBody("<html><body><h1>$text</h1>$body</body></html>")
    }

    /** Query parameters plus, for multipart bodies, the text parts; values decoded leniently. */
    private class Params(val fields: MutableMap<String, String>, val files: MutableList<String>) {
        operator fun get(name: String) = fields[name] ?: ""
    }

    private fun params(target: String, request: RecordedRequest): Params {
        val p = Params(LinkedHashMap(), ArrayList())
        target.substringAfter('?', "").split('&').filter { it.isNotEmpty() }.forEach {
            p.fields[decode(it.substringBefore('='))] = decode(it.substringAfter('=', ""))
        }
        val type = request.getHeader("Content-Type") ?: ""
        if (type.startsWith("multipart/")) {
            val reader = MultipartReader(request.body, type.substringAfter("boundary=").trim('"'))
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"] ?: ""
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                if (fileName != null) p.files += fileName else p.fields[name] = part.body.readUtf8()
            }
        }
        return p
    }

    private fun decode(s: String) = try { URLDecoder.decode(s, "UTF-8") } catch (e: IllegalArgumentException) { s }

    companion object {
        const val BASE_URL_PROPERTY = "welmeto.base.url"
        private const val DATA_FILE = "welmeto-stub-data.json"
        private const val COMPLETED = 2
        private const val TYPE_CPC = 2
        private const val MOVE_TO_NEWS = 1
        private const val HISTORY_ACCUMULATION = 0
        private const val HISTORY_PARTICIPATION = 1
        private const val NEWS_PARAGRAPHS = 60
        private val SERVER_ONLY = setOf("link", "banner")
        private val INQUIRY_FIELDS = listOf("title", "contents", "name", "email", "mdn", "u_id")
        private val API_PATHS = setOf(
            "ofw/v2/r", "ofw/v2/b", "ofw/v2/s", "ofw/v2/e", "ofw/v2/ck", "ofw/v2/vpr", "ofw/v2/vps",
            "ofw/v2/el", "cs/v2/r", "cs/v2/s"
        )
        private val PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        )

        private var instance: WelmeToStubServer? = null

        /** Starts the stand-in once (per class loader) and points welmeto.base.url at it. */
        @JvmStatic
        @Synchronized
        fun start(): WelmeToStubServer {
            val server = instance ?: WelmeToStubServer(loadData()).also { instance = it }
            System.setProperty(BASE_URL_PROPERTY, server.url)
            return server
        }

        /** From the class path if the build copies it there, else from stubs/server/ under the project. */
        private fun loadData(): String =
            WelmeToStubServer::class.java.getResourceAsStream("/$DATA_FILE")?.use { it.readBytes().toString(Charsets.UTF_8) }
                ?: File(System.getProperty("user.dir"), "stubs/server/$DATA_FILE").readText()
    }
}
