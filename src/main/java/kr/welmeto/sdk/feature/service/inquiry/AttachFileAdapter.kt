/*
 * Drives a fixed three-slot attachment strip where each slot is either an add tile (null Uri) or a
 * thumbnail of an attached image. The adapter edits the caller's attachFileUris list in place, so
 * both share it, and that list needs at least three entries because the item count is fixed at
 * three and view types index it directly. New files fill the first empty slot, and removal shifts
 * later files left so filled slots stay packed at the front. Taps are forwarded to the caller with
 * the slot index.
 */
package kr.welmeto.sdk.feature.service.inquiry

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toFile
import androidx.recyclerview.widget.RecyclerView
import kr.welmeto.sdk.core.common.extension.dpToPx
import kr.welmeto.sdk.core.common.extension.loadThumbnailCenterCrop
import kr.welmeto.sdk.core.common.extension.resizeImageFile
import kr.welmeto.sdk.databinding.RvItemAttachFileBinding
import kr.welmeto.sdk.databinding.RvItemDefaultAttachBinding

class AttachFileAdapter(
    private val attachFileUris: ArrayList<Uri?>,
    private val onClickAddAttachFile: () -> Unit,
    private val onClickRemoveAttachFile: (index: Int) -> Unit,
    private val onClickAttachFileThumbnail: (index: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ATTACH_FILE_SIZE = 3

        private const val ADD_ATTACH_FILE_UI = 0
        private const val REGISTERED_ATTACH_FILE_UI = 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (attachFileUris[position] == null) {
            ADD_ATTACH_FILE_UI
        } else {
            REGISTERED_ATTACH_FILE_UI
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == ADD_ATTACH_FILE_UI) {
            val binding = RvItemDefaultAttachBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = DefaultAttachFileViewHolder(binding)
        } else {
            val binding = RvItemAttachFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = AttachFileViewHolder(binding)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is DefaultAttachFileViewHolder -> {
                holder.bind()
            } 
            is AttachFileViewHolder -> {
                holder.bind(attachFileUris[position])
            }
        }
    }

    override fun getItemCount(): Int {
        // Always three slots, whatever the list size.
        return ATTACH_FILE_SIZE
    }

    /**
     * For example, [a, null, null] plus b gives [a, b, null] and refreshes slot 1; if no slot is
     * null, the uri is dropped without notice.
     */
    fun addAttachFileUri(uri: Uri) {
        attachFileUris.forEachIndexed { index, element ->
            if (element == null) {
                attachFileUris[index] = uri
                notifyItemChanged(index)

                return
            }
        }
    }

    fun removeFile(removeUriIndex: Int) {
        // Out-of-range indexes are ignored.
        if (removeUriIndex >= 0 && removeUriIndex < attachFileUris.size) {
            attachFileUris[removeUriIndex] = null

            try {
                // Trace removing index 0 from [a, b, c]: [null, b, c], then [b, null, c], then [b,
                // c, null]; the refresh then covers slots 0 through 2.
                for (i in removeUriIndex until attachFileUris.size - 1) {
                    if (attachFileUris[i + 1] != null) {
                        attachFileUris[i] = attachFileUris[i + 1]
                        attachFileUris[i + 1] = null
                    }
                }

                notifyItemRangeChanged(removeUriIndex, attachFileUris.size - removeUriIndex)
            } catch (exception: Exception) {
                // On failure only the cleared slot is redrawn.
                notifyItemChanged(removeUriIndex)
            }
        }
    }

    private inner class DefaultAttachFileViewHolder(private val binding: RvItemDefaultAttachBinding): RecyclerView.ViewHolder(binding.root) {
        
        fun bind() {
            binding.clDefaultAttachContainer.setOnClickListener {
                onClickAddAttachFile()
            }
        }
    }

    private inner class AttachFileViewHolder(private val binding: RvItemAttachFileBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(imageThumbnail: Uri?) {
            // toFile accepts only file-scheme Uris; the image is resized before loading with an 8
            // dp corner radius.
            binding.ivAttachFileThumbnail.loadThumbnailCenterCrop(imageThumbnail?.toFile()?.resizeImageFile()?.let { Uri.fromFile(it) }, 8.dpToPx())
            binding.ivAttachFileThumbnail.setOnClickListener {
                // The position is read at tap time, so the index stays correct after removals
                // shift slots.
                onClickAttachFileThumbnail(adapterPosition)
            }

            binding.ivRemoveAttachFile.setOnClickListener {
                onClickRemoveAttachFile(adapterPosition)
            }
        }
    }
}
