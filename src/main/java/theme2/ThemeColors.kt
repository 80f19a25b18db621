/*
 * Holds a palette of 33 named colors plus a light/dark flag, each kept in its own Compose
 * MutableState so that composables reading a value through its getter recompose when that value
 * changes. Only two methods change an existing palette: setLight, which flips the flag, and
 * copyFrom, which overwrites every value from another palette while keeping this object and its
 * state holders. copy instead builds a separate palette whose state is independent of this one,
 * and any value not named in the call is taken from this palette's current state.
 */
package theme2

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * The constructor parameters only seed the state holders below and are not kept as properties
 * themselves, so every later read goes through a MutableState field.
 */
class ThemeColors(
    isLight: Boolean,
    success: Color,
    successLight: Color,
    error: Color,
    errorBg: Color,
    errorDark: Color,
    warning: Color,
    attention: Color,
    infoLink: Color,
    infoLinkLight: Color,
    brand: Color,
    brandLight: Color,
    brandLighter: Color,
    brandLightest: Color,
    transparent: Color,
    timeTrackingOrange: Color,
    timeTrackingOrangeDisabled: Color,
    timeTrackingGreen: Color,
    approvalGreen: Color,
    payrollGreen: Color,
    payrollRed: Color,
    payrollOrange: Color,
    white: Color,
    gray1: Color,
    gray2: Color,
    gray3: Color,
    gray4: Color,
    gray5: Color,
    gray6: Color,
    gray7: Color,
    gray8: Color,
    gray9: Color,
    gray10: Color,
    black: Color
) : ThemeColorRoles() {
    /**
     * Each initializer here refers to the constructor parameter of the same name, which shadows
     * the property inside initializers, so every holder starts with the value passed in. The
     * holders are created once per instance and never replaced, which is what lets copyFrom reach
     * readers of this same object.
     */
    private val isLight = mutableStateOf(isLight)

    private val success = mutableStateOf(success)
    private val successLight = mutableStateOf(successLight)
    private val error = mutableStateOf(error)
    private val errorBg = mutableStateOf(errorBg)
    private val errorDark = mutableStateOf(errorDark)
    private val warning = mutableStateOf(warning)
    private val attention = mutableStateOf(attention)
    private val infoLink = mutableStateOf(infoLink)
    private val infoLinkLight = mutableStateOf(infoLinkLight)
    private val brand = mutableStateOf(brand)
    private val brandLight = mutableStateOf(brandLight)
    private val brandLighter = mutableStateOf(brandLighter)
    private val brandLightest = mutableStateOf(brandLightest)
    private val transparent = mutableStateOf(transparent)
    private val timeTrackingOrange = mutableStateOf(timeTrackingOrange)
    private val timeTrackingOrangeDisabled = mutableStateOf(timeTrackingOrangeDisabled)
    private val timeTrackingGreen = mutableStateOf(timeTrackingGreen)
    private val approvalGreen = mutableStateOf(approvalGreen)
    private val payrollGreen = mutableStateOf(payrollGreen)
    private val payrollRed = mutableStateOf(payrollRed)
    private val payrollOrange = mutableStateOf(payrollOrange)
    private val white = mutableStateOf(white)
    private val gray1 = mutableStateOf(gray1)
    private val gray2 = mutableStateOf(gray2)
    private val gray3 = mutableStateOf(gray3)
    private val gray4 = mutableStateOf(gray4)
    private val gray5 = mutableStateOf(gray5)
    private val gray6 = mutableStateOf(gray6)
    private val gray7 = mutableStateOf(gray7)
    private val gray8 = mutableStateOf(gray8)
    private val gray9 = mutableStateOf(gray9)
    private val gray10 = mutableStateOf(gray10)
    /**
     * Every holder declared here has a matching getter, a private setter, a line in copyFrom and a
     * parameter in copy, so adding a color means touching all four places plus the constructor.
     */
    private val black = mutableStateOf(black)

    /**
     * Each getter reads .value, so calling it during composition registers that composable as a
     * reader of just this one value; outside composition it simply returns the latest written
     * value.
     */
    fun isLight(): Boolean = isLight.value
    fun getSuccess(): Color = success.value
    fun getSuccessLight(): Color = successLight.value
    fun getError(): Color = error.value
    fun getErrorBg(): Color = errorBg.value
    fun getErrorDark(): Color = errorDark.value
    fun getWarning(): Color = warning.value
    fun getAttention(): Color = attention.value
    fun getInfoLink(): Color = infoLink.value
    fun getInfoLinkLight(): Color = infoLinkLight.value
    fun getBrand(): Color = brand.value
    fun getBrandLight(): Color = brandLight.value
    fun getBrandLighter(): Color = brandLighter.value
    fun getBrandLightest(): Color = brandLightest.value
    fun getTransparent(): Color = transparent.value
    fun getTimeTrackingOrange(): Color = timeTrackingOrange.value
    fun getTimeTrackingOrangeDisabled(): Color = timeTrackingOrangeDisabled.value
    fun getTimeTrackingGreen(): Color = timeTrackingGreen.value
    fun getApprovalGreen(): Color = approvalGreen.value
    fun getPayrollGreen(): Color = payrollGreen.value
    fun getPayrollRed(): Color = payrollRed.value
    fun getPayrollOrange(): Color = payrollOrange.value
    fun getWhite(): Color = white.value
    fun getGray1(): Color = gray1.value
    fun getGray2(): Color = gray2.value
    fun getGray3(): Color = gray3.value
    fun getGray4(): Color = gray4.value
    fun getGray5(): Color = gray5.value
    fun getGray6(): Color = gray6.value
    fun getGray7(): Color = gray7.value
    fun getGray8(): Color = gray8.value
    fun getGray9(): Color = gray9.value
    fun getGray10(): Color = gray10.value
    fun getBlack(): Color = black.value

    /**
     * Overwrites this palette in place with the values of other, making one state write per value
     * and covering the flag and all 33 colors. Because the holders stay the same, composables
     * holding this instance see the new values without a new palette being provided, and under the
     * default equality policy of mutableStateOf only values that actually differ invalidate their
     * readers. Passing this palette itself rewrites each value with its own.
     */
    fun copyFrom(other: ThemeColors) {
        // The flag goes through the public setter. The grouping below has no effect on the result,
        // since each write touches a separate holder.
        setLight(other.isLight())

        setBrand(other.getBrand())
        setBrandLight(other.getBrandLight())
        setBrandLighter(other.getBrandLighter())
        setBrandLightest(other.getBrandLightest())

        setErrorDark(other.getErrorDark())
        // gray10 is written here, apart from gray1 to gray9 below, but still exactly once, so
        // every color ends up set.
        setGray10(other.getGray10())
        setAttention(other.getAttention())
        setError(other.getError())
        setErrorBg(other.getErrorBg())

        setGray1(other.getGray1())
        setGray2(other.getGray2())
        setGray3(other.getGray3())
        setGray4(other.getGray4())
        setGray5(other.getGray5())
        setGray6(other.getGray6())
        setGray7(other.getGray7())
        setGray8(other.getGray8())
        setGray9(other.getGray9())

        setApprovalGreen(other.getApprovalGreen())
        setInfoLink(other.getInfoLink())
        setInfoLinkLight(other.getInfoLinkLight())

        setPayrollGreen(other.getPayrollGreen())
        setPayrollRed(other.getPayrollRed())
        setPayrollOrange(other.getPayrollOrange())

        setSuccess(other.getSuccess())
        setSuccessLight(other.getSuccessLight())

        setTimeTrackingGreen(other.getTimeTrackingGreen())
        setTimeTrackingOrange(other.getTimeTrackingOrange())
        setTimeTrackingOrangeDisabled(other.getTimeTrackingOrangeDisabled())

        setTransparent(other.getTransparent())
        setWarning(other.getWarning())

        setWhite(other.getWhite())
        setBlack(other.getBlack())
    }

    /**
     * Builds a new ThemeColors with fresh state holders, so later setLight or copyFrom calls on
     * either object leave the other untouched. Each default is evaluated at call time from this
     * palette's current value: for example, copy(brand = Color.Red) yields a palette equal to this
     * one except for brand, with isLight and the other 32 colors carried over.
     */
    fun copy(
        isLight: Boolean = isLight(),
        success: Color = getSuccess(),
        successLight: Color = getSuccessLight(),
        error: Color = getError(),
        errorBg: Color = getErrorBg(),
        errorDark: Color = getErrorDark(),
        warning: Color = getWarning(),
        attention: Color = getAttention(),
        infoLink: Color = getInfoLink(),
        infoLinkLight: Color = getInfoLinkLight(),
        brand: Color = getBrand(),
        brandLight: Color = getBrandLight(),
        brandLighter: Color = getBrandLighter(),
        brandLightest: Color = getBrandLightest(),
        transparent: Color = getTransparent(),
        timeTrackingOrange: Color = getTimeTrackingOrange(),
        timeTrackingOrangeDisabled: Color = getTimeTrackingOrangeDisabled(),
        timeTrackingGreen: Color = getTimeTrackingGreen(),
        approvalGreen: Color = getApprovalGreen(),
        payrollGreen: Color = getPayrollGreen(),
        payrollRed: Color = getPayrollRed(),
        payrollOrange: Color = getPayrollOrange(),
        white: Color = getWhite(),
        gray1: Color = getGray1(),
        gray2: Color = getGray2(),
        gray3: Color = getGray3(),
        gray4: Color = getGray4(),
        gray5: Color = getGray5(),
        gray6: Color = getGray6(),
        gray7: Color = getGray7(),
        gray8: Color = getGray8(),
        gray9: Color = getGray9(),
        gray10: Color = getGray10(),
        black: Color = getBlack()
    ) = ThemeColors(
        isLight,
        success,
        successLight,
        error,
        errorBg,
        errorDark,
        warning,
        attention,
        infoLink,
        infoLinkLight,
        brand,
        brandLight,
        brandLighter,
        brandLightest,
        transparent,
        timeTrackingOrange,
        timeTrackingOrangeDisabled,
        timeTrackingGreen,
        approvalGreen,
        payrollGreen,
        payrollRed,
        payrollOrange,
        white,
        gray1,
        gray2,
        gray3,
        gray4,
        gray5,
        gray6,
        gray7,
        gray8,
        gray9,
        gray10,
        black
    )

    /**
     * This is the only public setter, so callers can flip the flag alone without copying colors.
     * The this. prefix is required because the parameter shadows the property.
     */
    fun setLight(isLight: Boolean) {
        this.isLight.value = isLight
    }

    /**
     * The color setters are private, so colors change only through copyFrom or by building a new
     * palette. Each write goes through MutableState and so notifies the readers of that one color.
     */
    private fun setSuccess(success: Color) {
        this.success.value = success
    }

    private fun setSuccessLight(successLight: Color) {
        this.successLight.value = successLight
    }

    private fun setError(error: Color) {
        this.error.value = error
    }

    private fun setErrorBg(errorBg: Color) {
        this.errorBg.value = errorBg
    }

    private fun setErrorDark(errorDark: Color) {
        this.errorDark.value = errorDark
    }

    private fun setWarning(warning: Color) {
        this.warning.value = warning
    }

    private fun setAttention(attention: Color) {
        this.attention.value = attention
    }

    private fun setInfoLink(infoLink: Color) {
        this.infoLink.value = infoLink
    }

    private fun setInfoLinkLight(infoLinkLight: Color) {
        this.infoLinkLight.value = infoLinkLight
    }

    private fun setBrand(brand: Color) {
        this.brand.value = brand
    }

    private fun setBrandLight(brandLight: Color) {
        this.brandLight.value = brandLight
    }

    private fun setBrandLighter(brandLighter: Color) {
        this.brandLighter.value = brandLighter
    }

    private fun setBrandLightest(brandLightest: Color) {
        this.brandLightest.value = brandLightest
    }

    private fun setTransparent(transparent: Color) {
        this.transparent.value = transparent
    }

    private fun setTimeTrackingOrange(timeTrackingOrange: Color) {
        this.timeTrackingOrange.value = timeTrackingOrange
    }

    private fun setTimeTrackingOrangeDisabled(timeTrackingOrangeDisabled: Color) {
        this.timeTrackingOrangeDisabled.value = timeTrackingOrangeDisabled
    }

    private fun setTimeTrackingGreen(timeTrackingGreen: Color) {
        this.timeTrackingGreen.value = timeTrackingGreen
    }

    private fun setApprovalGreen(approvalGreen: Color) {
        this.approvalGreen.value = approvalGreen
    }

    private fun setPayrollGreen(payrollGreen: Color) {
        this.payrollGreen.value = payrollGreen
    }

    private fun setPayrollRed(payrollRed: Color) {
        this.payrollRed.value = payrollRed
    }

    private fun setPayrollOrange(payrollOrange: Color) {
        this.payrollOrange.value = payrollOrange
    }

    /**
     * As with every setter here, writing a value equal to the current one leaves readers alone
     * under the default equality policy of mutableStateOf.
     */
    private fun setWhite(white: Color) {
        this.white.value = white
    }

    private fun setGray1(gray1: Color) {
        this.gray1.value = gray1
    }

    private fun setGray2(gray2: Color) {
        this.gray2.value = gray2
    }

    private fun setGray3(gray3: Color) {
        this.gray3.value = gray3
    }

    private fun setGray4(gray4: Color) {
        this.gray4.value = gray4
    }

    private fun setGray5(gray5: Color) {
        this.gray5.value = gray5
    }

    private fun setGray6(gray6: Color) {
        this.gray6.value = gray6
    }

    private fun setGray7(gray7: Color) {
        this.gray7.value = gray7
    }

    private fun setGray8(gray8: Color) {
        this.gray8.value = gray8
    }

    private fun setGray9(gray9: Color) {
        this.gray9.value = gray9
    }

    private fun setGray10(gray10: Color) {
        this.gray10.value = gray10
    }

    /**
     * Like the other private color setters, this one is called only from copyFrom.
     */
    private fun setBlack(black: Color) {
        this.black.value = black
    }
}
