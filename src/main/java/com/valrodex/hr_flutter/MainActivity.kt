/*
 * Hands launch-intent data to Flutter over three method channels. handleIntent parses the
 * activity's current intent into pushData (view links with path /push) or widgetData (widget
 * launches with path /click). Each getSharedData handler re-runs it, replies with the map, then
 * empties the map. The back channel lets Dart move the task to the background.
 */
package com.valrodex.hr_flutter

import android.content.Intent
import android.os.Bundle
import android.util.Log
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {
    private val PUSH_CHANNEL = "android/push/tpns"
    private val BACK_CHANNEL = "android/back/desktop"
    private val WIDGET_PLAN_CHANNEL = "android/widget/plans"
    /**
     * Holds the widget tap id under key "id"; handleIntent fills it and each reply on the widget
     * channel empties it.
     */
    private var widgetData: MutableMap<String, Any> = mutableMapOf()
    private var pushData: MutableMap<String, Any> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent()
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, BACK_CHANNEL).setMethodCallHandler { methodCall, result ->
            if (methodCall.method == "backDesktop") {
                // Replies before moving the task so the Dart call completes; the activity is not
                // finished, only sent behind other tasks.
                result.success(true)
                moveTaskToBack(true)
            }
        }
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, PUSH_CHANNEL).setMethodCallHandler { call, result ->
            if (call.method == "getSharedData") {
                // Parsing the same intent again only overwrites the same keys with the same
                // values.
                handleIntent()
                result.success(pushData)
                // A fresh map replaces the one just handed to Dart, and the push link is spent, so
                // each payload is returned once.
                pushData = mutableMapOf()
                // With data null, the next handleIntent finds no /push path, so a second call
                // returns an empty map.
                if (intent.action == Intent.ACTION_VIEW) intent.data = null
            }
        }
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, WIDGET_PLAN_CHANNEL).setMethodCallHandler { call, result ->
            if (call.method == "getSharedData") {
                handleIntent()
                result.success(widgetData)
                widgetData = mutableMapOf()
                if (intent.action == "es.antonborri.home_widget.action.LAUNCH") intent.data = null
            }
        }
    }

    private fun handleIntent() {
        Log.i("intent", this.intent.data.toString())
        this.intent?.action?.let { Log.i("intent", it) }
        if (this.intent?.action == Intent.ACTION_VIEW) { //推送网址方案
            intent.data?.path?.let { Log.i("intent", it) }
            if (this.intent.data?.path=="/push") {
                // Example: a link ending in /push?type=a&id=7 gives {type=a, id=7}; a parameter
                // absent from the link leaves its key out rather than storing null.
                this.intent.data?.getQueryParameter("type")?.let { pushData["type"] = it }
                this.intent.data?.getQueryParameter("id")?.let { pushData["id"] = it }
                this.intent.data?.getQueryParameter("msg_id")?.let { pushData["msg_id"] = it }
                this.intent.data?.getQueryParameter("params")?.let { pushData["params"] = it }
            }
        }
        // Matches the action set by actionStartActivity in the glance package, so widget taps land
        // in widgetData.
        if (this.intent?.action == "es.antonborri.home_widget.action.LAUNCH") { //小部件网址方案
            intent.data?.path?.let { Log.i("intent", it) }
            // A link with no path counts as no match, so widgetData stays unchanged.
            if (this.intent.data?.path?:""=="/click") {
                this.intent.data?.getQueryParameter("id")?.let { widgetData["id"] = it }
            }
        }

    }
}
