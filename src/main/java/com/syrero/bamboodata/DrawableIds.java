package com.syrero.bamboodata;

/**
 * Drawable resources read by name from the model layer (file type icons, timesheet summary
 * icons). Other drawable holders live next to this class (BambooResourceIds, LayoutIds, ...).
 */
public final class DrawableIds
{
	public static final int fileIconPdf = R.drawable.icon_file_pdf;
	public static final int fileIconImage = R.drawable.icon_file_image;
	public static final int fileIconDoc = R.drawable.icon_file_doc;
	public static final int fileIconExcel = R.drawable.icon_file_excel;
	public static final int fileIconPpt = R.drawable.icon_file_ppt;
	public static final int fileIconText = R.drawable.icon_file_text;
	public static final int fileIconZip = R.drawable.icon_file_zip;
	public static final int fileIconEsig = R.drawable.icon_file_signature;
	public static final int fileIconUnknown = R.drawable.icon_file_unknown;

	public static final int holidayIcon = R.drawable.icon_holiday;
	public static final int overtimeIcon = R.drawable.ic_overtime;
	public static final int shiftDifferentialIcon = R.drawable.ic_shift_differential;
	public static final int timeOffIcon = R.drawable.ic_time_off;

	private DrawableIds() {}
}
