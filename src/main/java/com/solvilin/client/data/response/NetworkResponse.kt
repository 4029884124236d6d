package com.solvilin.client.data.response

/**
 * The club server's envelope: success, the payload, and on failure an error code and message.
 */
data class NetworkResponse<T>(
    val success: Boolean,
    val data: T?,
    val errorCode: Int?,
    val message: String?
)

/** Body of a non-2xx answer. */
data class ErrorInfo(val message: String?)

/**
 * An error for the screens: errorMessageID is the ordinal of a NetworkErrorType.
 */
data class NetworkErrorInfo(val errorMessageID: Int, val serverErrorMessage: String?) {
    val errorType: Int get() = errorMessageID
    val msg: String? get() = serverErrorMessage
}

/** An error of one of a screen's several calls, named by apiType. */
data class NetworkContentErrorInfo(val errorType: Int, val msg: String?, val apiType: String)

enum class NetworkErrorType {
    NoInternetMessage, NoInternetLayout, LogicError, NoDataMessage, NoDataLayout, NoResponse, ServerError, MosoError, EvoltError
}

enum class ServerErrorType(val errorType: String) {
    Cancelled("Cancelled"),
    RequestTimeOut("Request timed out"),
    JsonParsingError("Unexpected answer from the server"),
    ServerNotResponding("Server is not responding"),
    UnknownError("Something went wrong")
}
