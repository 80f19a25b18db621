// Stand-in for the Google Analytics hit builders of com.google.android.gms:play-services-analytics
// (its classes are not served by the registry): the builders the legacy analytics helpers call.
package com.google.android.gms.analytics

class HitBuilders {
    open class HitBuilder<T : HitBuilder<T>> {
        protected val fields = mutableMapOf<String, String>()

        fun build(): Map<String, String> = HashMap(fields)
    }

    class EventBuilder : HitBuilder<EventBuilder>() {
        init { fields["&t"] = "event" }

        fun setCategory(category: String): EventBuilder = apply { fields["&ec"] = category }
        fun setAction(action: String): EventBuilder = apply { fields["&ea"] = action }
        fun setLabel(label: String): EventBuilder = apply { fields["&el"] = label }
    }

    class ScreenViewBuilder : HitBuilder<ScreenViewBuilder>() {
        init { fields["&t"] = "screenview" }
    }
}
