/*
 * Resolves data-binding layouts to binding classes. A layout resource id is first turned into a
 * small internal id through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against
 * the expected "layout/<name>_0" string, and the matching binding is built from the component and
 * view. Internal ids 1 to 50 go to createBindingFirstGroup and 51 to 65 go to
 * createBindingSecondGroup. getLayoutId runs the reverse path, from tag string to resource id, and
 * convertBrIdToString names binding variable ids. All tables are static and filled once at class
 * initialization, so no setup call is needed before a lookup.
 */
package com.syrero.bamboo;

import app.ui.binding.ActionFooterBinding;
import app.ui.binding.ActionButtonBinding2;
import app.ui.binding.AvatarCountBinding;
import app.ui.binding.AvatarItemBindingImpl;
import binding.BenefitHeaderItemBinding;
import app.ui.binding.ButtonBinding;
import app.ui.binding.CardBinding;
import app.ui.binding.CircleAvatarDetailBinding;
import app.ui.binding.CropScreenBinding;
import app.ui.binding.DailyDetailHistoryBinding;
import app.ui.binding.DetailFooterBindingImpl;
import app.ui.binding.DetailFormBinding;
import app.ui.binding.DetailFormBinding2;
import app.ui.binding.EditFieldHeaderBinding;
import app.ui.binding.EditFieldsBindingImpl;
import app.ui.binding.EmployeeCardBinding2;
import binding.FieldDisplayedAsTextBinding;
import app.ui.binding.FooterActionBinding;
import app.ui.binding.GoalItemBinding;
import app.ui.binding.GoalUpdateFormBindingImpl;
import app.ui.binding.InfoRowBinding;
import app.ui.binding.ItemBindingImpl;
import app.ui.binding.LabelPairBinding;
import app.ui.binding.LinearItemBindingImpl;
import app.ui.binding.LinearVectorBinding;
import app.ui.binding.ListRefreshBindingImpl;
import app.ui.binding.LocationFormBinding2;
import app.ui.binding.LocationFormBindingImpl;
import binding.MultiListFieldBinding;
import app.ui.binding.NestedListBindingImpl;
import app.ui.binding.PerformanceGoalDetailBinding;
import app.ui.binding.PersonHeaderBinding;
import app.ui.binding.PhoneFieldBindingImpl;
import app.ui.binding.ProfileDetailBinding2;
import app.ui.binding.ProgressCardDetailBinding;
import app.ui.binding.RadioGroupBindingImpl;
import app.ui.binding.RecyclerSeparatorBinding;
import app.ui.binding.RecyclerSeparatorBinding2;
import app.ui.binding.RefreshListBinding;
import app.ui.binding.RelativeRecyclerBinding;
import app.ui.binding.ScrollDetailBinding;
import app.ui.binding.ScrollFormBinding3;
import app.ui.binding.SearchListBinding2;
import app.ui.binding.SearchableListWithEmptyBinding;
import app.ui.binding.SectionLayoutBinding;
import app.ui.binding.ShortLabelBinding;
import app.ui.binding.SignatureFormBinding2;
import app.ui.binding.SurveyAnonymityFormBinding;
import app.ui.binding.SurveyAnonymityFragmentBindingImpl;
import app.ui.binding.SurveyBannerBinding;
import app.ui.binding.TabLayoutBinding;
import app.ui.binding.TextValueBindingImpl;
import app.ui.binding.TimeEntryFormBinding;
import app.ui.binding.TimeSheetSummaryBinding2;
import binding.TimeTrackingAddTimeBinding;
import app.ui.binding.TimeTrackingDetailBinding;
import app.ui.binding.TitleCountBinding;
import app.ui.binding.TitleLayoutBinding;
import app.ui.binding.TitleTextBinding;
import app.ui.binding.ToggleLayoutBinding;
import app.ui.binding.VectorImageToggleBinding;
import app.ui.binding.VisibilityIconTextBinding;
import app.ui.binding.VisibilityLabelBindingImpl;
import app.ui.binding.VisibleToggleDetailBinding;
import app.ui.binding.ActionFormBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Three tables must agree: INTERNAL_LAYOUT_ID_LOOKUP (resource id to internal id), the case labels
 * with their tag literals in the two group methods, and InnerLayoutIdLookup (tag to resource id).
 * A layout added to only one of them either resolves to null or throws on its tag check.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 and run without gaps to 65, so 0 is free to mean "not found". That
   * matters because SparseIntArray.get returns 0 for a missing key. The value also picks the
   * factory group through (id - 1) / 50.
   */
  private static final int LAYOUT_ADDPROFILEIMAGEFRAGMENT = 1;

  private static final int LAYOUT_ADDUPDATEGOALFRAGMENT = 2;

  private static final int LAYOUT_ALIGNSWITHGOALFRAGMENT = 3;

  private static final int LAYOUT_ANNOUNCEMENTDETAILSFRAGMENT = 4;

  private static final int LAYOUT_BENEFITHEADERITEM = 5;

  private static final int LAYOUT_BENEFITVALUEITEM = 6;

  private static final int LAYOUT_CHANGEDFIELDVIEW = 7;

  private static final int LAYOUT_CHECKBOXVIEW = 8;

  private static final int LAYOUT_CLOCKLOCATIONVIEW = 9;

  private static final int LAYOUT_COMPANYLINKHEADERITEM = 10;

  private static final int LAYOUT_COMPANYLINKITEM = 11;

  private static final int LAYOUT_CONTACTHEADERVIEW = 12;

  private static final int LAYOUT_DAILYDETAILHISTORYFRAGMENT = 13;

  private static final int LAYOUT_DAILYDETAILHISTORYHEADER = 14;

  private static final int LAYOUT_DAILYDETAILHISTORYITEM = 15;

  private static final int LAYOUT_DIRECTREPORTSSUMMARYVIEW = 16;

  private static final int LAYOUT_DOCUMENTREVIEWFRAGMENT = 17;

  private static final int LAYOUT_EDITADDRESSVIEW = 18;

  private static final int LAYOUT_EDITCHECKBOXVIEW = 19;

  private static final int LAYOUT_EDITDRILLDOWNFIELDVIEW = 20;

  private static final int LAYOUT_EDITFIELDHEADERVIEW = 21;

  private static final int LAYOUT_EDITMULTILISTFIELDVIEW = 22;

  private static final int LAYOUT_EDITPHONEANDEXTENSIONINLINEVIEW = 23;

  private static final int LAYOUT_EMPLOYEEDETAILCONTAINER = 24;

  private static final int LAYOUT_ENPSANONYMITYFRAGMENT = 25;

  private static final int LAYOUT_ENPSRATINGFRAGMENT = 26;

  private static final int LAYOUT_ENPSWHYFRAGMENT = 27;

  private static final int LAYOUT_ESIGNATUREFRAGMENT = 28;

  private static final int LAYOUT_ESIGNATUREFRAGMENTV1 = 29;

  private static final int LAYOUT_ESIGNATURESIGNINGVIEWFRAGMENT = 30;

  private static final int LAYOUT_FIELDDISPLAYEDASTEXTVIEW = 31;

  private static final int LAYOUT_FOLDERDETAILFRAGMENT = 32;

  private static final int LAYOUT_FOLDERLISTFRAGMENT = 33;

  private static final int LAYOUT_FOLDERSELECTIONFRAGMENT = 34;

  private static final int LAYOUT_FUTUREROWHEADERVIEW = 35;

  private static final int LAYOUT_GENERICAPPROVALSHEADERVIEW = 36;

  private static final int LAYOUT_GOALCOMMENTITEM = 37;

  private static final int LAYOUT_GOALDETAILFRAGMENT = 38;

  private static final int LAYOUT_GOALFILTERFRAGMENTV1 = 39;

  private static final int LAYOUT_GOALSUMMARYITEM = 40;

  private static final int LAYOUT_GOALSFRAGMENTV1 = 41;

  private static final int LAYOUT_GROUPHISTORYTABLESUMMARYVIEW = 42;

  private static final int LAYOUT_HISTORYROWHEADERVIEW = 43;

  private static final int LAYOUT_HISTORYTABLESUMMARYVIEW = 44;

  private static final int LAYOUT_MOREDIRECTREPORTSSUMMARYVIEW = 45;

  private static final int LAYOUT_MULTIDAILYENTRYDETAILVIEW = 46;

  private static final int LAYOUT_MULTILISTFIELDVIEW = 47;

  private static final int LAYOUT_PROJECTFRAGMENT = 48;

  private static final int LAYOUT_RADIOBUTTONDIALOG = 49;

  /**
   * Id 50 is the last one in the first group: (50 - 1) / 50 = 0, so createBindingFirstGroup must
   * hold its case.
   */
  private static final int LAYOUT_ROWHEADERVIEW = 50;

  /**
   * Id 51 opens the second group: (51 - 1) / 50 = 1, so its case lives in
   * createBindingSecondGroup, not the first.
   */
  private static final int LAYOUT_SECTIONHEADERVIEW = 51;

  private static final int LAYOUT_SELECTABLEPERSONVIEW = 52;

  private static final int LAYOUT_SINGLEDAILYENTRYDETAIL = 53;

  private static final int LAYOUT_STANDARDROWFIELDSUMMARYVIEW = 54;

  private static final int LAYOUT_STANDARDTABLEFIELDSUMMARYVIEW = 55;

  private static final int LAYOUT_SURVEYANONYMITYBANNERVIEW = 56;

  private static final int LAYOUT_TASKTARGETVIEW = 57;

  private static final int LAYOUT_TASKTITLEVIEW = 58;

  private static final int LAYOUT_TIMETRACKINGADDTIMEFRAGMENT = 59;

  private static final int LAYOUT_TIMETRACKINGCLOCKINTOPROJECT = 60;

  private static final int LAYOUT_TIMETRACKINGHISTORYEVENTSCOUNT = 61;

  private static final int LAYOUT_TIMETRACKINGMULTIHOURENTRYFRAGMENT = 62;

  private static final int LAYOUT_WELLBEINGSURVEYFRAGMENT = 63;

  /**
   * These two ids follow the alphabetical run but still fall in the second group, since (64 - 1) /
   * 50 and (65 - 1) / 50 both give 1. An id above 100 would give 2, which matches no case in
   * getDataBinder and yields null.
   */
  private static final int LAYOUT_LINEARITEM = 64;

  private static final int LAYOUT_LOCATIONFORM = 65;

  /**
   * Keyed by R.layout resource id, valued by the LAYOUT_ constants. The constructor argument is
   * only an initial capacity; the array grows as the static block adds all 65 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(63);

  static {
    // Each put links one resource id to one internal id. A layout left out here gets 0 from the
    // lookup, so getDataBinder returns null for it even when a case for it exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_profile_image_fragment, LAYOUT_ADDPROFILEIMAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_update_goal_fragment, LAYOUT_ADDUPDATEGOALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aligns_with_goal_fragment, LAYOUT_ALIGNSWITHGOALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.announcement_details_fragment, LAYOUT_ANNOUNCEMENTDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.benefit_header_item, LAYOUT_BENEFITHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.benefit_value_item, LAYOUT_BENEFITVALUEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.changed_field_view, LAYOUT_CHANGEDFIELDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkbox_view, LAYOUT_CHECKBOXVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clock_location_view, LAYOUT_CLOCKLOCATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.company_link_header_item, LAYOUT_COMPANYLINKHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.company_link_item, LAYOUT_COMPANYLINKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_header_view, LAYOUT_CONTACTHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_detail_history_fragment, LAYOUT_DAILYDETAILHISTORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_detail_history_header, LAYOUT_DAILYDETAILHISTORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_detail_history_item, LAYOUT_DAILYDETAILHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.direct_reports_summary_view, LAYOUT_DIRECTREPORTSSUMMARYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_review_fragment, LAYOUT_DOCUMENTREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_address_view, LAYOUT_EDITADDRESSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_checkbox_view, LAYOUT_EDITCHECKBOXVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_drilldown_field_view, LAYOUT_EDITDRILLDOWNFIELDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_field_header_view, LAYOUT_EDITFIELDHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_multi_list_field_view, LAYOUT_EDITMULTILISTFIELDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_phone_and_extension_inline_view, LAYOUT_EDITPHONEANDEXTENSIONINLINEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.employee_detail_container, LAYOUT_EMPLOYEEDETAILCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enps_anonymity_fragment, LAYOUT_ENPSANONYMITYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enps_rating_fragment, LAYOUT_ENPSRATINGFRAGMENT);
    // The comment_form layout is registered under the LAYOUT_ENPSWHYFRAGMENT constant. The tag
    // later compared for this id is "layout/comment_form_0", not one derived from the constant's
    // name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_form, LAYOUT_ENPSWHYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.esignature_fragment, LAYOUT_ESIGNATUREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.esignature_fragment_v1, LAYOUT_ESIGNATUREFRAGMENTV1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.esignature_signing_view_fragment, LAYOUT_ESIGNATURESIGNINGVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.field_displayed_as_text_view, LAYOUT_FIELDDISPLAYEDASTEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_detail_fragment, LAYOUT_FOLDERDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_list_fragment, LAYOUT_FOLDERLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_selection_fragment, LAYOUT_FOLDERSELECTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.future_row_header_view, LAYOUT_FUTUREROWHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.generic_approvals_header_view, LAYOUT_GENERICAPPROVALSHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.goal_comment_item, LAYOUT_GOALCOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.goal_detail_fragment, LAYOUT_GOALDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.goal_filter_fragment_v1, LAYOUT_GOALFILTERFRAGMENTV1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.goal_summary_item, LAYOUT_GOALSUMMARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.goals_fragment_v1, LAYOUT_GOALSFRAGMENTV1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_history_table_summary_view, LAYOUT_GROUPHISTORYTABLESUMMARYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.history_row_header_view, LAYOUT_HISTORYROWHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.history_table_summary_view, LAYOUT_HISTORYTABLESUMMARYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_direct_reports_summary_view, LAYOUT_MOREDIRECTREPORTSSUMMARYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_daily_entry_detail_view, LAYOUT_MULTIDAILYENTRYDETAILVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_list_field_view, LAYOUT_MULTILISTFIELDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_fragment, LAYOUT_PROJECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radio_button_dialog, LAYOUT_RADIOBUTTONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_header_view, LAYOUT_ROWHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_header_view, LAYOUT_SECTIONHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selectable_person_view, LAYOUT_SELECTABLEPERSONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_daily_entry_detail, LAYOUT_SINGLEDAILYENTRYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.standard_row_field_summary_view, LAYOUT_STANDARDROWFIELDSUMMARYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.standard_table_field_summary_view, LAYOUT_STANDARDTABLEFIELDSUMMARYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.survey_anonymity_banner_view, LAYOUT_SURVEYANONYMITYBANNERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_target_view, LAYOUT_TASKTARGETVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_title_view, LAYOUT_TASKTITLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_tracking_add_time_fragment, LAYOUT_TIMETRACKINGADDTIMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_tracking_clock_into_project, LAYOUT_TIMETRACKINGCLOCKINTOPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_tracking_history_events_count, LAYOUT_TIMETRACKINGHISTORYEVENTSCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_tracking_multi_hour_entry_fragment, LAYOUT_TIMETRACKINGMULTIHOURENTRYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wellbeing_survey_fragment, LAYOUT_WELLBEINGSURVEYFRAGMENT);
    // These two entries come after the alphabetical run; their position does not matter, since
    // only the key-value pairs are used.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.linear_item, LAYOUT_LINEARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_form, LAYOUT_LOCATIONFORM);
  }

  /**
   * Builds a fresh list of four other mappers on each call. The list covers the base adapters
   * library, the signature pad library and two other modules. Through these mappers, layouts this
   * class does not list can be resolved by the data-binding runtime, which consults them alongside
   * this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the number of adds below, so the list does not resize.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syrero.bamboodata.DataBinderMapperImpl());
    result.add(new com.syrero.hiring_library.DataBinderMapperImpl());
    result.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns a binding for a single-root layout, or null when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP. A known layout whose root has no tag throws RuntimeException. A
   * known layout whose tag differs from the expected string throws IllegalArgumentException from
   * the group method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for an unknown key. Since every internal id is at least 1, the
    // check below cleanly separates "not ours" from a real mapping.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours, so views of other modules'
      // layouts never reach the null-tag exception here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per factory method
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return createBindingFirstGroup(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingSecondGroup(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layouts and for any internal id whose group number has no case above.
    return null;
  }

  /**
   * Multi-root variant. In every path that does not throw it returns null: no layout listed here
   * is built from an array of root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array is answered with null before any lookup, so views[0] below is never
    // out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts this class does not list return null here, leaving them to the mappers returned by
    // collectDependencies.
    if(!(localizedLayoutId > 0)) {
      return null;
    }
    // Only the first root's tag is examined; a known layout whose first root lacks a tag throws
    // even though the result would be null.
    final Object tag = views[0].getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // No case handles multiple roots for any internal id, so a tagged known layout still ends here
    // with null.
    return null;
  }

  /**
   * Handles internal ids 1 to 50; each case accepts exactly one tag string and returns a new
   * binding built from component and view. The tag must match exactly, including the "_0" suffix;
   * any other value, such as a tag for a different layout, throws.
   */
  private final ViewDataBinding createBindingFirstGroup(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // The literal is the receiver of equals, so a tag that is not a String simply compares
      // unequal and leads to the exception rather than a ClassCastException.
      case LAYOUT_ADDPROFILEIMAGEFRAGMENT: {
        if("layout/add_profile_image_fragment_0".equals(tag)) {
          return new CropScreenBinding(component, view);
        }
        // The message embeds the received tag, via string concatenation, so a wrong layout tag
        // shows up in the error text. Every case below follows this same accept-or-throw shape.
        throw new IllegalArgumentException("The tag for add_profile_image_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_ADDUPDATEGOALFRAGMENT: {
        if("layout/add_update_goal_fragment_0".equals(tag)) {
          return new GoalUpdateFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_update_goal_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_ALIGNSWITHGOALFRAGMENT: {
        if("layout/aligns_with_goal_fragment_0".equals(tag)) {
          return new RecyclerSeparatorBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for aligns_with_goal_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_ANNOUNCEMENTDETAILSFRAGMENT: {
        if("layout/announcement_details_fragment_0".equals(tag)) {
          return new ProfileDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for announcement_details_fragment is invalid. Received: " + tag);
      }
      // BenefitHeaderItemBinding is imported from the binding package rather than app.ui.binding;
      // the constructor call shape is the same.
      case LAYOUT_BENEFITHEADERITEM: {
        if("layout/benefit_header_item_0".equals(tag)) {
          return new BenefitHeaderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for benefit_header_item is invalid. Received: " + tag);
      }
      case LAYOUT_BENEFITVALUEITEM: {
        if("layout/benefit_value_item_0".equals(tag)) {
          return new LabelPairBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for benefit_value_item is invalid. Received: " + tag);
      }
      case LAYOUT_CHANGEDFIELDVIEW: {
        if("layout/changed_field_view_0".equals(tag)) {
          return new ItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for changed_field_view is invalid. Received: " + tag);
      }
      case LAYOUT_CHECKBOXVIEW: {
        if("layout/checkbox_view_0".equals(tag)) {
          return new VectorImageToggleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkbox_view is invalid. Received: " + tag);
      }
      case LAYOUT_CLOCKLOCATIONVIEW: {
        if("layout/clock_location_view_0".equals(tag)) {
          return new ShortLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for clock_location_view is invalid. Received: " + tag);
      }
      case LAYOUT_COMPANYLINKHEADERITEM: {
        if("layout/company_link_header_item_0".equals(tag)) {
          return new TextValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for company_link_header_item is invalid. Received: " + tag);
      }
      case LAYOUT_COMPANYLINKITEM: {
        if("layout/company_link_item_0".equals(tag)) {
          return new TitleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for company_link_item is invalid. Received: " + tag);
      }
      case LAYOUT_CONTACTHEADERVIEW: {
        if("layout/contact_header_view_0".equals(tag)) {
          return new FooterActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_header_view is invalid. Received: " + tag);
      }
      case LAYOUT_DAILYDETAILHISTORYFRAGMENT: {
        if("layout/daily_detail_history_fragment_0".equals(tag)) {
          return new DailyDetailHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for daily_detail_history_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_DAILYDETAILHISTORYHEADER: {
        if("layout/daily_detail_history_header_0".equals(tag)) {
          return new TitleCountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for daily_detail_history_header is invalid. Received: " + tag);
      }
      case LAYOUT_DAILYDETAILHISTORYITEM: {
        if("layout/daily_detail_history_item_0".equals(tag)) {
          return new DetailFormBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for daily_detail_history_item is invalid. Received: " + tag);
      }
      case LAYOUT_DIRECTREPORTSSUMMARYVIEW: {
        if("layout/direct_reports_summary_view_0".equals(tag)) {
          return new LinearVectorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for direct_reports_summary_view is invalid. Received: " + tag);
      }
      case LAYOUT_DOCUMENTREVIEWFRAGMENT: {
        if("layout/document_review_fragment_0".equals(tag)) {
          return new ScrollFormBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for document_review_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_EDITADDRESSVIEW: {
        if("layout/edit_address_view_0".equals(tag)) {
          return new EditFieldsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_address_view is invalid. Received: " + tag);
      }
      case LAYOUT_EDITCHECKBOXVIEW: {
        if("layout/edit_checkbox_view_0".equals(tag)) {
          return new EditFieldHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_checkbox_view is invalid. Received: " + tag);
      }
      case LAYOUT_EDITDRILLDOWNFIELDVIEW: {
        if("layout/edit_drilldown_field_view_0".equals(tag)) {
          return new VisibilityIconTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_drilldown_field_view is invalid. Received: " + tag);
      }
      case LAYOUT_EDITFIELDHEADERVIEW: {
        if("layout/edit_field_header_view_0".equals(tag)) {
          return new DetailFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_field_header_view is invalid. Received: " + tag);
      }
      case LAYOUT_EDITMULTILISTFIELDVIEW: {
        if("layout/edit_multi_list_field_view_0".equals(tag)) {
          return new ToggleLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_multi_list_field_view is invalid. Received: " + tag);
      }
      case LAYOUT_EDITPHONEANDEXTENSIONINLINEVIEW: {
        if("layout/edit_phone_and_extension_inline_view_0".equals(tag)) {
          return new PhoneFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_phone_and_extension_inline_view is invalid. Received: " + tag);
      }
      case LAYOUT_EMPLOYEEDETAILCONTAINER: {
        if("layout/employee_detail_container_0".equals(tag)) {
          return new TabLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for employee_detail_container is invalid. Received: " + tag);
      }
      case LAYOUT_ENPSANONYMITYFRAGMENT: {
        if("layout/enps_anonymity_fragment_0".equals(tag)) {
          return new ScrollDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for enps_anonymity_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_ENPSRATINGFRAGMENT: {
        if("layout/enps_rating_fragment_0".equals(tag)) {
          return new SurveyAnonymityFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for enps_rating_fragment is invalid. Received: " + tag);
      }
      // Case for LAYOUT_ENPSWHYFRAGMENT, whose expected tag and error message both use
      // comment_form, matching the entry registered for R.layout.comment_form.
      case LAYOUT_ENPSWHYFRAGMENT: {
        if("layout/comment_form_0".equals(tag)) {
          return new SurveyBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_form is invalid. Received: " + tag);
      }
      case LAYOUT_ESIGNATUREFRAGMENT: {
        if("layout/esignature_fragment_0".equals(tag)) {
          return new TimeEntryFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for esignature_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_ESIGNATUREFRAGMENTV1: {
        if("layout/esignature_fragment_v1_0".equals(tag)) {
          return new ActionFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for esignature_fragment_v1 is invalid. Received: " + tag);
      }
      case LAYOUT_ESIGNATURESIGNINGVIEWFRAGMENT: {
        if("layout/esignature_signing_view_fragment_0".equals(tag)) {
          return new SignatureFormBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for esignature_signing_view_fragment is invalid. Received: " + tag);
      }
      // FieldDisplayedAsTextBinding also comes from the binding package; its case works like the
      // others.
      case LAYOUT_FIELDDISPLAYEDASTEXTVIEW: {
        if("layout/field_displayed_as_text_view_0".equals(tag)) {
          return new FieldDisplayedAsTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for field_displayed_as_text_view is invalid. Received: " + tag);
      }
      case LAYOUT_FOLDERDETAILFRAGMENT: {
        if("layout/folder_detail_fragment_0".equals(tag)) {
          return new SearchListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for folder_detail_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_FOLDERLISTFRAGMENT: {
        if("layout/folder_list_fragment_0".equals(tag)) {
          return new SearchableListWithEmptyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for folder_list_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_FOLDERSELECTIONFRAGMENT: {
        if("layout/folder_selection_fragment_0".equals(tag)) {
          return new RelativeRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for folder_selection_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_FUTUREROWHEADERVIEW: {
        if("layout/future_row_header_view_0".equals(tag)) {
          return new ActionFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for future_row_header_view is invalid. Received: " + tag);
      }
      case LAYOUT_GENERICAPPROVALSHEADERVIEW: {
        if("layout/generic_approvals_header_view_0".equals(tag)) {
          return new PersonHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for generic_approvals_header_view is invalid. Received: " + tag);
      }
      case LAYOUT_GOALCOMMENTITEM: {
        if("layout/goal_comment_item_0".equals(tag)) {
          return new CircleAvatarDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for goal_comment_item is invalid. Received: " + tag);
      }
      case LAYOUT_GOALDETAILFRAGMENT: {
        if("layout/goal_detail_fragment_0".equals(tag)) {
          return new PerformanceGoalDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for goal_detail_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_GOALFILTERFRAGMENTV1: {
        if("layout/goal_filter_fragment_v1_0".equals(tag)) {
          return new RecyclerSeparatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for goal_filter_fragment_v1 is invalid. Received: " + tag);
      }
      case LAYOUT_GOALSUMMARYITEM: {
        if("layout/goal_summary_item_0".equals(tag)) {
          return new ProgressCardDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for goal_summary_item is invalid. Received: " + tag);
      }
      case LAYOUT_GOALSFRAGMENTV1: {
        if("layout/goals_fragment_v1_0".equals(tag)) {
          return new ListRefreshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for goals_fragment_v1 is invalid. Received: " + tag);
      }
      case LAYOUT_GROUPHISTORYTABLESUMMARYVIEW: {
        if("layout/group_history_table_summary_view_0".equals(tag)) {
          return new SectionLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for group_history_table_summary_view is invalid. Received: " + tag);
      }
      case LAYOUT_HISTORYROWHEADERVIEW: {
        if("layout/history_row_header_view_0".equals(tag)) {
          return new VisibilityLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for history_row_header_view is invalid. Received: " + tag);
      }
      case LAYOUT_HISTORYTABLESUMMARYVIEW: {
        if("layout/history_table_summary_view_0".equals(tag)) {
          return new ActionButtonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for history_table_summary_view is invalid. Received: " + tag);
      }
      case LAYOUT_MOREDIRECTREPORTSSUMMARYVIEW: {
        if("layout/more_direct_reports_summary_view_0".equals(tag)) {
          return new AvatarCountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for more_direct_reports_summary_view is invalid. Received: " + tag);
      }
      case LAYOUT_MULTIDAILYENTRYDETAILVIEW: {
        if("layout/multi_daily_entry_detail_view_0".equals(tag)) {
          return new TimeSheetSummaryBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_daily_entry_detail_view is invalid. Received: " + tag);
      }
      // MultiListFieldBinding comes from the binding package as well; only its import differs from
      // the neighbouring cases.
      case LAYOUT_MULTILISTFIELDVIEW: {
        if("layout/multi_list_field_view_0".equals(tag)) {
          return new MultiListFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_list_field_view is invalid. Received: " + tag);
      }
      case LAYOUT_PROJECTFRAGMENT: {
        if("layout/project_fragment_0".equals(tag)) {
          return new RefreshListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for project_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_RADIOBUTTONDIALOG: {
        if("layout/radio_button_dialog_0".equals(tag)) {
          return new RadioGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for radio_button_dialog is invalid. Received: " + tag);
      }
      // Id 50 is the final case of this group; ids 51 and up never reach this method, because
      // getDataBinder routes them by (id - 1) / 50.
      case LAYOUT_ROWHEADERVIEW: {
        if("layout/row_header_view_0".equals(tag)) {
          return new ButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_header_view is invalid. Received: " + tag);
      }
    }
    // Only reached when internalId is outside 1 to 50, which getDataBinder does not pass here; a
    // null result then signals no binding.
    return null;
  }

  /**
   * Handles internal ids 51 to 65 with the same exact-tag rule as the first group. The case order
   * does not follow the numbering, with 64 and 65 first, but a switch matches by value, so order
   * has no effect.
   */
  private final ViewDataBinding createBindingSecondGroup(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // linear_item is id 64: (64 - 1) / 50 = 1 routes it here.
      case LAYOUT_LINEARITEM: {
        if("layout/linear_item_0".equals(tag)) {
          return new LinearItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for linear_item is invalid. Received: " + tag);
      }
      case LAYOUT_LOCATIONFORM: {
        if("layout/location_form_0".equals(tag)) {
          return new LocationFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for location_form is invalid. Received: " + tag);
      }
      // Id 51 is the lowest id this method handles; with any lower id, getDataBinder would have
      // called the first group instead.
      case LAYOUT_SECTIONHEADERVIEW: {
        if("layout/section_header_view_0".equals(tag)) {
          return new TitleLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for section_header_view is invalid. Received: " + tag);
      }
      case LAYOUT_SELECTABLEPERSONVIEW: {
        if("layout/selectable_person_view_0".equals(tag)) {
          return new GoalItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for selectable_person_view is invalid. Received: " + tag);
      }
      case LAYOUT_SINGLEDAILYENTRYDETAIL: {
        if("layout/single_daily_entry_detail_0".equals(tag)) {
          return new TimeTrackingDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for single_daily_entry_detail is invalid. Received: " + tag);
      }
      case LAYOUT_STANDARDROWFIELDSUMMARYVIEW: {
        if("layout/standard_row_field_summary_view_0".equals(tag)) {
          return new VisibleToggleDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for standard_row_field_summary_view is invalid. Received: " + tag);
      }
      case LAYOUT_STANDARDTABLEFIELDSUMMARYVIEW: {
        if("layout/standard_table_field_summary_view_0".equals(tag)) {
          return new NestedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for standard_table_field_summary_view is invalid. Received: " + tag);
      }
      case LAYOUT_SURVEYANONYMITYBANNERVIEW: {
        if("layout/survey_anonymity_banner_view_0".equals(tag)) {
          return new CardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for survey_anonymity_banner_view is invalid. Received: " + tag);
      }
      case LAYOUT_TASKTARGETVIEW: {
        if("layout/task_target_view_0".equals(tag)) {
          return new AvatarItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_target_view is invalid. Received: " + tag);
      }
      case LAYOUT_TASKTITLEVIEW: {
        if("layout/task_title_view_0".equals(tag)) {
          return new EmployeeCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for task_title_view is invalid. Received: " + tag);
      }
      // TimeTrackingAddTimeBinding is imported from the binding package, unlike most bindings
      // built here.
      case LAYOUT_TIMETRACKINGADDTIMEFRAGMENT: {
        if("layout/time_tracking_add_time_fragment_0".equals(tag)) {
          return new TimeTrackingAddTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for time_tracking_add_time_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_TIMETRACKINGCLOCKINTOPROJECT: {
        if("layout/time_tracking_clock_into_project_0".equals(tag)) {
          return new LocationFormBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for time_tracking_clock_into_project is invalid. Received: " + tag);
      }
      case LAYOUT_TIMETRACKINGHISTORYEVENTSCOUNT: {
        if("layout/time_tracking_history_events_count_0".equals(tag)) {
          return new InfoRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for time_tracking_history_events_count is invalid. Received: " + tag);
      }
      case LAYOUT_TIMETRACKINGMULTIHOURENTRYFRAGMENT: {
        if("layout/time_tracking_multi_hour_entry_fragment_0".equals(tag)) {
          return new DetailFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for time_tracking_multi_hour_entry_fragment is invalid. Received: " + tag);
      }
      // Id 63 is the highest of the alphabetical run; ids 64 and 65 are handled at the top of this
      // switch.
      case LAYOUT_WELLBEINGSURVEYFRAGMENT: {
        if("layout/wellbeing_survey_fragment_0".equals(tag)) {
          return new SurveyAnonymityFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for wellbeing_survey_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id outside 51 to 65; callers receive null, as from the first
    // group.
    return null;
  }

  /**
   * Layout id for a root tag such as "layout/benefit_value_item_0", or 0 for a tag of no layout
   * listed here.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before touching the map, which keeps the result a plain int
    // with no unboxing of null.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys triggers initialization of InnerLayoutIdLookup on first use, so the map is
    // filled before this get returns.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives a null Integer; the conditional maps it to 0 instead of unboxing null,
    // which would throw NullPointerException.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * Name of a BR variable id, or null for an id BR does not declare.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key. With only twelve ids listed, most ints in
    // the gaps, such as 3 or 52, come back null.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holder class: its table is built when sKeys is first read, which happens on the first call to
   * convertBrIdToString, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys are sparse BR ids, not a contiguous range; the capacity of 12 equals the number of puts
     * below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Each put pairs a BR id with its variable name as written. Changing a name here changes
      // only what convertBrIdToString reports, not the ids themselves.
      sKeys.put(0, "_all");
      sKeys.put(1, "accentColor");
      sKeys.put(2, "imageUrl");
      sKeys.put(7, "titleText");
      sKeys.put(11, "boldTitleText");
      sKeys.put(14, "subtitleDate");
      sKeys.put(21, "title");
      sKeys.put(32, "selectedIconTint");
      sKeys.put(34, "selectedIconVisibility");
      sKeys.put(43, "targetViewTint");
      sKeys.put(51, "label");
      sKeys.put(53, "value");
    }
  }

  /**
   * Reverse of the tag checks in the group methods: each key is a tag literal, and each value is
   * the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to the matching internal id. Like
   * InnerBrLookup, it is filled on first access to sKeys.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(63);

    static {
      // Each tag string must equal, character for character, the literal tested in the
      // corresponding case. Otherwise getLayoutId and getDataBinder disagree on which layout a
      // view belongs to.
      sKeys.put("layout/add_profile_image_fragment_0", R.layout.add_profile_image_fragment);
      sKeys.put("layout/add_update_goal_fragment_0", R.layout.add_update_goal_fragment);
      sKeys.put("layout/aligns_with_goal_fragment_0", R.layout.aligns_with_goal_fragment);
      sKeys.put("layout/announcement_details_fragment_0", R.layout.announcement_details_fragment);
      sKeys.put("layout/benefit_header_item_0", R.layout.benefit_header_item);
      sKeys.put("layout/benefit_value_item_0", R.layout.benefit_value_item);
      sKeys.put("layout/changed_field_view_0", R.layout.changed_field_view);
      sKeys.put("layout/checkbox_view_0", R.layout.checkbox_view);
      sKeys.put("layout/clock_location_view_0", R.layout.clock_location_view);
      sKeys.put("layout/company_link_header_item_0", R.layout.company_link_header_item);
      sKeys.put("layout/company_link_item_0", R.layout.company_link_item);
      sKeys.put("layout/contact_header_view_0", R.layout.contact_header_view);
      sKeys.put("layout/daily_detail_history_fragment_0", R.layout.daily_detail_history_fragment);
      sKeys.put("layout/daily_detail_history_header_0", R.layout.daily_detail_history_header);
      sKeys.put("layout/daily_detail_history_item_0", R.layout.daily_detail_history_item);
      sKeys.put("layout/direct_reports_summary_view_0", R.layout.direct_reports_summary_view);
      sKeys.put("layout/document_review_fragment_0", R.layout.document_review_fragment);
      sKeys.put("layout/edit_address_view_0", R.layout.edit_address_view);
      sKeys.put("layout/edit_checkbox_view_0", R.layout.edit_checkbox_view);
      sKeys.put("layout/edit_drilldown_field_view_0", R.layout.edit_drilldown_field_view);
      sKeys.put("layout/edit_field_header_view_0", R.layout.edit_field_header_view);
      sKeys.put("layout/edit_multi_list_field_view_0", R.layout.edit_multi_list_field_view);
      sKeys.put("layout/edit_phone_and_extension_inline_view_0", R.layout.edit_phone_and_extension_inline_view);
      sKeys.put("layout/employee_detail_container_0", R.layout.employee_detail_container);
      sKeys.put("layout/enps_anonymity_fragment_0", R.layout.enps_anonymity_fragment);
      sKeys.put("layout/enps_rating_fragment_0", R.layout.enps_rating_fragment);
      // Registered under its own layout name, comment_form, matching the tag accepted by the
      // LAYOUT_ENPSWHYFRAGMENT case.
      sKeys.put("layout/comment_form_0", R.layout.comment_form);
      sKeys.put("layout/esignature_fragment_0", R.layout.esignature_fragment);
      sKeys.put("layout/esignature_fragment_v1_0", R.layout.esignature_fragment_v1);
      sKeys.put("layout/esignature_signing_view_fragment_0", R.layout.esignature_signing_view_fragment);
      sKeys.put("layout/field_displayed_as_text_view_0", R.layout.field_displayed_as_text_view);
      sKeys.put("layout/folder_detail_fragment_0", R.layout.folder_detail_fragment);
      sKeys.put("layout/folder_list_fragment_0", R.layout.folder_list_fragment);
      sKeys.put("layout/folder_selection_fragment_0", R.layout.folder_selection_fragment);
      sKeys.put("layout/future_row_header_view_0", R.layout.future_row_header_view);
      sKeys.put("layout/generic_approvals_header_view_0", R.layout.generic_approvals_header_view);
      sKeys.put("layout/goal_comment_item_0", R.layout.goal_comment_item);
      sKeys.put("layout/goal_detail_fragment_0", R.layout.goal_detail_fragment);
      sKeys.put("layout/goal_filter_fragment_v1_0", R.layout.goal_filter_fragment_v1);
      sKeys.put("layout/goal_summary_item_0", R.layout.goal_summary_item);
      sKeys.put("layout/goals_fragment_v1_0", R.layout.goals_fragment_v1);
      sKeys.put("layout/group_history_table_summary_view_0", R.layout.group_history_table_summary_view);
      sKeys.put("layout/history_row_header_view_0", R.layout.history_row_header_view);
      sKeys.put("layout/history_table_summary_view_0", R.layout.history_table_summary_view);
      sKeys.put("layout/more_direct_reports_summary_view_0", R.layout.more_direct_reports_summary_view);
      sKeys.put("layout/multi_daily_entry_detail_view_0", R.layout.multi_daily_entry_detail_view);
      sKeys.put("layout/multi_list_field_view_0", R.layout.multi_list_field_view);
      sKeys.put("layout/project_fragment_0", R.layout.project_fragment);
      sKeys.put("layout/radio_button_dialog_0", R.layout.radio_button_dialog);
      sKeys.put("layout/row_header_view_0", R.layout.row_header_view);
      sKeys.put("layout/section_header_view_0", R.layout.section_header_view);
      sKeys.put("layout/selectable_person_view_0", R.layout.selectable_person_view);
      sKeys.put("layout/single_daily_entry_detail_0", R.layout.single_daily_entry_detail);
      sKeys.put("layout/standard_row_field_summary_view_0", R.layout.standard_row_field_summary_view);
      sKeys.put("layout/standard_table_field_summary_view_0", R.layout.standard_table_field_summary_view);
      sKeys.put("layout/survey_anonymity_banner_view_0", R.layout.survey_anonymity_banner_view);
      sKeys.put("layout/task_target_view_0", R.layout.task_target_view);
      sKeys.put("layout/task_title_view_0", R.layout.task_title_view);
      sKeys.put("layout/time_tracking_add_time_fragment_0", R.layout.time_tracking_add_time_fragment);
      sKeys.put("layout/time_tracking_clock_into_project_0", R.layout.time_tracking_clock_into_project);
      sKeys.put("layout/time_tracking_history_events_count_0", R.layout.time_tracking_history_events_count);
      sKeys.put("layout/time_tracking_multi_hour_entry_fragment_0", R.layout.time_tracking_multi_hour_entry_fragment);
      sKeys.put("layout/wellbeing_survey_fragment_0", R.layout.wellbeing_survey_fragment);
      // The two layouts outside the alphabetical run close the table, so all 65 tags from the
      // group methods are covered.
      sKeys.put("layout/linear_item_0", R.layout.linear_item);
      sKeys.put("layout/location_form_0", R.layout.location_form);
    }
  }
}
