package animation

/**
 * Size of the confetti pieces a particle system emits, in dp (ParticleSystem.addConfig).
 */
class SpringConfig(val sizeInDp: Int)
