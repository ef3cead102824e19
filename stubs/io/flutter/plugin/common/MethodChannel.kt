// Stand-in for Flutter's method channels: a call that the Dart side makes on a channel's name
// (invokeMethod) reaches the handler set on that channel, and its result comes back.
package io.flutter.plugin.common

class MethodCall(val method: String)

class BinaryMessenger {
    val handlers = mutableMapOf<String, MethodChannel.MethodCallHandler>()

    fun invokeMethod(channel: String, method: String): Any? {
        var reply: Any? = null
        handlers.getValue(channel).onMethodCall(MethodCall(method)) { reply = it }
        return reply
    }
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun interface Result {
        fun success(result: Any?)
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun setMethodCallHandler(handler: MethodCallHandler) {
        messenger.handlers[name] = handler
    }
}
