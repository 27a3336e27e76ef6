package kr.welmeto.sdk.feature.news

// UI 상태 정의
sealed class NewsUiState {
    // 초기 상태
	object Init : NewsUiState()

    // 성공 상태
	object EndJoin : NewsUiState()

    // 실패 상태
	data class Failed(val code: Int, val message: String) : NewsUiState()

    // 예외 상태
	object Exception : NewsUiState()

    // 네트워크 연결 실패
	object ConnectionError : NewsUiState()
}
