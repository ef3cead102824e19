/*
 * Receiver that supplies a PlansWidget as its Glance app widget.
 */
package com.valrodex.hr_flutter.glance

class PlansWidgetReceiver: HomeWidgetGlanceWidgetReceiver<PlansWidget>() {
  override val glanceAppWidget = PlansWidget()
}
