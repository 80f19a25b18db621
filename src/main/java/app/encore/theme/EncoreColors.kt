/*
 * Builds the app's colour theme as four slot groups (text, surface, border and icon) and offers
 * two ready sets, one per theme, both drawn from EncorePalette. A caller picks lightColors() or
 * darkColors(), and components read either a group slot directly or one of the derived views.
 * Those views are constructed around the same instance on every read and are never stored.
 * Swapping the instance therefore changes what every later view read sees, with nothing cached
 * here to keep in step.
 */
package app.encore.theme

import androidx.compose.ui.graphics.Color

/**
 * Only these four constructor groups take part in the data-class equals, hashCode and copy,
 * because the derived views below are getters. Two instances with equal groups compare equal, and
 * copy(text = ...) changes what every view built from the copy receives.
 */
data class EncoreColors(
    val text: TextColors,
    val surface: SurfaceColors,
    val border: BorderColors,
    val icon: IconColors
) {
    /**
     * Each of these getters constructs a new wrapper around this instance on every access, with no
     * caching. Reading colors.feedback twice yields two separate objects, so a reference
     * comparison between them is false, and reading one inside a loop allocates each time.
     */
    val background: EncoreBackgroundColors get() = EncoreBackgroundColors(this)
    val backgrounds: EncoreListBackgroundColors get() = EncoreListBackgroundColors(this)
    val feedback: EncoreFeedbackColors get() = EncoreFeedbackColors(this)
    val onFeedback: EncoreOnFeedbackColors get() = EncoreOnFeedbackColors(this)
    val neutral: EncoreNeutralColors get() = EncoreNeutralColors(this)
    val client: EncoreClientColors get() = EncoreClientColors(this)
    val shadow: EncoreShadowColors get() = EncoreShadowColors(this)
    val button: EncoreButtonColors get() = EncoreButtonColors(this)
    val borderSubdued: EncoreSubduedBorderColors get() = EncoreSubduedBorderColors(this)
    val textWeak: EncoreWeakTextColors get() = EncoreWeakTextColors(this)
    val uiSurfaceWeak: EncoreWeakSurfaceColors get() = EncoreWeakSurfaceColors(this)
    val destructive: EncoreDestructiveColors get() = EncoreDestructiveColors(this)
    val progress: EncoreProgressColors get() = EncoreProgressColors(this)

    /**
     * These are factory functions rather than stored instances. Each call builds a new
     * EncoreColors and nothing is cached here, so a caller that wants one shared object has to
     * keep the result itself.
     */
    companion object {
        // with(EncorePalette) lets bare names like White and Teal resolve as members of
        // EncorePalette. Several slots take a palette colour with a new alpha through copy, which
        // keeps the colour channels and replaces only the opacity. For example, surface.accent is
        // OrangeSoft at alpha 0.2f, border and icon strongAccent are OrangeSoft at 0.5f, and shine
        // is YellowCream at 0.8f. text.onboarding and icon.onboarding are the only slots built
        // from a literal hex value instead of the palette, so palette edits leave them unchanged.
        fun lightColors() = with(EncorePalette) {
            // Slot names repeat across groups but are set independently. Here text.input,
            // surface.input and icon.input are all GreyMist, while border.input is GreySoft.
            EncoreColors(
                text = TextColors(
                    default = White,
                    input = GreyMist,
                    placeholder = GreyPale,
                    secondary = GreySoft,
                    primary = NeutralDark,
                    disabled = TextLight,
                    brand = Teal,
                    brandStrong = OrangeSoft,
                    brandSoft = PinkMist,
                    highlight = YellowSoft,
                    alert = OrangeMist,
                    success = YellowPale,
                    info = CyanDeep,
                    link = PeachSoft,
                    price = GreyBlue,
                    error = RedPale,
                    onboarding = Color(0xFF6B9FFF)
                ),
                surface = SurfaceColors(
                    default = White,
                    input = GreyMist,
                    muted = GreySoft,
                    brand = BlueSoft,
                    brandSoft = BlueMid,
                    brandStrong = BlueDark,
                    danger = NeutralDark,
                    primary = TextLight,
                    secondary = Teal,
                    success = GreenDeep,
                    accent = OrangeSoft.copy(alpha = 0.2f),
                    decorative = PinkMist,
                    popover = PurpleSoft,
                    highlight = YellowSoft.copy(alpha = 0.2f),
                    alert = OrangeMist,
                    subtle = TealMist,
                    tooltip = YellowPale.copy(alpha = 0.2f),
                    info = CyanDeep,
                    price = TealDeep,
                    link = PeachSoft.copy(alpha = 0.2f),
                    feature = GreyBlue,
                    error = RedPale.copy(alpha = 0.2f),
                    shine = YellowCream.copy(alpha = 0.8f)
                ),
                border = BorderColors(
                    default = GreyPale,
                    input = GreySoft,
                    invalid = RedSoft,
                    primary = BlueLight,
                    brandSoft = BlueMid,
                    brandStrong = BlueDark,
                    danger = NeutralDark,
                    muted = TextLight,
                    secondary = Teal,
                    accent = OrangeSoft,
                    strongAccent = OrangeSoft.copy(alpha = 0.5f),
                    decorative = PinkMist,
                    popover = YellowSoft,
                    strongPopover = YellowSoft.copy(alpha = 0.5f),
                    highlight = OrangeMist,
                    tooltip = YellowPale,
                    strongTooltip = YellowPale.copy(alpha = 0.5f),
                    info = CyanDeep,
                    link = PeachSoft,
                    strongLink = PeachSoft.copy(alpha = 0.5f),
                    feature = GreyBlue,
                    error = RedPale,
                    strongError = RedPale.copy(alpha = 0.5f),
                ),
                icon = IconColors(
                    default = White,
                    input = GreyMist,
                    muted = GreySoft,
                    invalid = RedSoft,
                    primary = BlueSoft,
                    brandSoft = BlueLight,
                    danger = NeutralDark,
                    tertiary = TextLight,
                    secondary = Teal,
                    accent = OrangeSoft,
                    strongAccent = OrangeSoft.copy(alpha = 0.5f),
                    decorative = PinkMist,
                    popover = YellowSoft,
                    strongPopover = YellowSoft.copy(alpha = 0.5f),
                    highlight = OrangeMist,
                    tooltip = YellowPale,
                    strongTooltip = YellowPale.copy(alpha = 0.5f),
                    info = CyanDeep,
                    link = PeachSoft,
                    strongLink = PeachSoft.copy(alpha = 0.5f),
                    feature = GreyBlue,
                    error = RedPale,
                    strongError = RedPale.copy(alpha = 0.5f),
                    shine = YellowCream.copy(alpha = 0.8f),
                    onboarding = Color(0xFF6B9FFF)
                )
            )
        }

        // This has the same shape as lightColors(), but every slot is a palette value used as is,
        // with no copy(alpha = ...) and no literal. A slot can therefore differ in opacity as well
        // as hue between themes: surface.accent is OrangeSoft at 0.2f in light but plain
        // OrangeSoft here, and onboarding is BlueDeepest instead of the literal.
        fun darkColors() = with(EncorePalette) {
            // Some groups reuse one palette colour: danger is White for both border and icon, and
            // default is NeutralDark for text, surface and icon, while border.default is BlueMid.
            // Each is a separate argument, so editing one leaves the others unchanged.
            EncoreColors(
                text = TextColors(
                    default = NeutralDark,
                    input = BlueDark,
                    placeholder = BlueMid,
                    secondary = BlueLight,
                    primary = White,
                    disabled = TextDark,
                    brand = GreenDeep,
                    brandStrong = Teal,
                    brandSoft = PurpleSoft,
                    highlight = PinkMist,
                    alert = TealMist,
                    success = OrangeMist,
                    info = TealDeep,
                    link = CyanDeep,
                    price = PurpleMid,
                    error = GreyBlue,
                    onboarding = BlueDeepest
                ),
                surface = SurfaceColors(
                    default = NeutralDark,
                    input = BlueDark,
                    muted = BlueLight,
                    brand = RedSoft,
                    brandSoft = GreyPale,
                    brandStrong = GreyMist,
                    danger = GreyCool,
                    primary = TextDark,
                    secondary = GreenDeep,
                    success = Teal,
                    accent = OrangeSoft,
                    decorative = PurpleSoft,
                    popover = PinkMist,
                    highlight = YellowSoft,
                    alert = TealMist,
                    subtle = OrangeMist,
                    tooltip = YellowPale,
                    info = TealDeep,
                    price = CyanDeep,
                    link = PeachSoft,
                    feature = PurpleMid,
                    error = RedPale,
                    shine = YellowCream
                ),
                border = BorderColors(
                    default = BlueMid,
                    input = BlueSoft,
                    invalid = RedSoft,
                    primary = GreySoft,
                    brandSoft = GreyPale,
                    brandStrong = GreyMist,
                    danger = White,
                    muted = TextDark,
                    secondary = GreenDeep,
                    accent = Teal,
                    strongAccent = OrangeSoft,
                    decorative = PurpleSoft,
                    popover = PinkMist,
                    strongPopover = YellowSoft,
                    highlight = TealMist,
                    tooltip = OrangeMist,
                    strongTooltip = YellowPale,
                    info = TealDeep,
                    link = CyanDeep,
                    strongLink = PeachSoft,
                    feature = PurpleMid,
                    error = GreyBlue,
                    strongError = RedPale
                ),
                icon = IconColors(
                    default = NeutralDark,
                    input = BlueDark,
                    muted = BlueLight,
                    invalid = BlueSoft,
                    primary = RedSoft,
                    brandSoft = GreySoft,
                    danger = White,
                    tertiary = TextDark,
                    secondary = GreenDeep,
                    accent = Teal,
                    strongAccent = OrangeSoft,
                    decorative = PurpleSoft,
                    popover = PinkMist,
                    strongPopover = YellowSoft,
                    highlight = TealMist,
                    tooltip = OrangeMist,
                    strongTooltip = YellowPale,
                    info = TealDeep,
                    link = CyanDeep,
                    strongLink = PeachSoft,
                    feature = PurpleMid,
                    error = GreyBlue,
                    strongError = RedPale,
                    shine = YellowCream,
                    onboarding = BlueDeepest
                )
            )
        }
    }
}
