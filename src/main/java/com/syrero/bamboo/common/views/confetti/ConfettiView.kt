package com.syrero.bamboo.common.views.confetti

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import particles.ParticleSystem

/**
 * Hosts particle systems and redraws itself every frame until all of them finish.
 */
open class ConfettiView : View {
    val activeSystems: MutableList<ParticleSystem> = mutableListOf()
    private var frameClock = FrameClock()

    constructor (context: Context?) : super(context)

    constructor (context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor (context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun createParticleSystem(): ParticleSystem {
        return ParticleSystem(this)
    }

    fun addSystem(particleSystem: ParticleSystem) {
        activeSystems.add(particleSystem)
        invalidate()
    }

    /** A new particle system on this view, to configure; streamFor starts it. */
    fun build(): ParticleSystem = createParticleSystem()

    /** Drops every system, drawn pieces included. */
    fun reset() {
        activeSystems.clear()
        frameClock.reset()
        invalidate()
    }


    fun stopEmission() {
        activeSystems.forEach { it.emitter().setEmitting(false) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val deltaTime = frameClock.tick()

        // Walk backwards so that removeAt(i) only shifts entries that have already been drawn this
        // frame.
        var i = activeSystems.size - 1

        while (i >= 0) {
            val system = activeSystems[i]
            system.emitter().draw(canvas, deltaTime)
            if (system.isFinished()) activeSystems.removeAt(i)
            i--
        }

        // Keep invalidating while any system remains. Once the list is empty, reset the clock so
        // the next animation's first tick gives 0 rather than the whole idle gap.
        if (activeSystems.size != 0) invalidate()
        else frameClock.reset()
    }

    class FrameClock {
        private var lastNanos: Long = -1

        /**
         * Calculates the time since this method was last called.
         *
         * @return The time since the last call to this method in seconds.
         */
        fun tick(): Float {
            // The first tick after creation or reset measures from now, so it returns 0.
            if (lastNanos == -1L) lastNanos = System.nanoTime()

            val nanos = System.nanoTime()
            // Integer division truncates to whole milliseconds, e.g. 16,700,000 ns -> 16 ms ->
            // 0.016 s.
            val elapsed = (nanos - lastNanos) / 1000000
            lastNanos = nanos

            return elapsed.toFloat() / 1000
        }

        /**
         * Resets the base time for the clock.
         */
        fun reset() {
            lastNanos = -1
        }
    }
}
