// Stand-in for the registrant that the Flutter tool generates: the plugins' Android code comes with
// the Flutter host, so here there is none to register.
package io.flutter.plugins

import io.flutter.embedding.engine.FlutterEngine

object GeneratedPluginRegistrant {
    fun registerWith(flutterEngine: FlutterEngine) {}
}
