package com.renmeto.sdk.model

/** Connection state of a GATT client; the transient states last until the stack answers. */
enum class ConnectionState(val isTransient: Boolean) {
    CONNECTING(true),
    CONNECTED(false),
    DISCONNECTING(true),
    DISCONNECTED(false),
}
