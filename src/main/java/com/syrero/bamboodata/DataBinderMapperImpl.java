/*
 * Maps layout ids to data binding classes for twelve layouts, and maps root tags back to layout
 * ids. getDataBinder looks the layout id up in layoutIdByTag to get a case number from 1 to 12. It
 * then checks that the root view's tag is the matching "layout/…_0" string and builds that
 * layout's binding. getLayoutId goes the other way, from that tag string through
 * InnerLayoutIdLookup to the same LayoutIds2 constant. An entry added to either table therefore
 * needs a partner in the other table and a case in the switch.
 */
package com.syrero.bamboodata;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    /**
     * Keys are layout ids and values are the case numbers getDataBinder switches on. The values
     * start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only mean "not
     * listed". The capacity of 12 matches the twelve puts below.
     */
    private static final SparseIntArray layoutIdByTag = new SparseIntArray(12);

    static {
        // Each put fixes the case number for one layout, so the number here must match the case
        // whose tag string names that layout (1 goes with add_comment_fragment).
        layoutIdByTag.put(com.syrero.bamboodata.LayoutIds2.addCommentFragment, 1);
        layoutIdByTag.put(com.syrero.bamboodata.LayoutIds2.avatarThreeItems, 2);
        layoutIdByTag.put(com.syrero.bamboodata.LayoutIds2.bambooButtonInCell, 3);
        layoutIdByTag.put(com.syrero.bamboodata.LayoutIds2.fileViewerWrapperFragment, 4);
        layoutIdByTag.put(com.syrero.bamboodata.LayoutIds2.footerView, 5);
        layoutIdByTag.put(com.syrero.bamboodata.LayoutIds2.loadingFragment, 6);
        layoutIdByTag.put(com.syrero.bamboodata.LayoutIds2.noAccessView, 7);
        layoutIdByTag.put(com.syrero.bamboodata.LayoutIds2.oneTimeCodeCharacterView, 8);
        layoutIdByTag.put(com.syrero.bamboodata.LayoutIds2.personView, 9);
        layoutIdByTag.put(com.syrero.bamboodata.LayoutIds2.selectableTitleRow, 10);
        layoutIdByTag.put(com.syrero.bamboodata.LayoutIds2.splashView, 11);
        layoutIdByTag.put(com.syrero.bamboodata.LayoutIds2.twoFactorNotSetupFragment, 12);
    }

    /**
     * Returns a new one-element list holding the data binding library's base adapters mapper, so
     * the library can also consult that mapper. A new mapper instance is created on every call.
     */
    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Example: a layoutId of LayoutIds2.footerView reads 5 from the table. A root tagged
     * "layout/footer_view_0" then gets a new FooterViewBindingImpl. A tag of
     * "layout/footer_view_1", or any tag that is not that exact String, throws
     * IllegalArgumentException. A layout id missing from the table returns null without reading
     * the tag.
     */
    @Override
    public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unlisted layout id reads as 0, skips the block and reaches the final return null.
        int localizedLayoutId = layoutIdByTag.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // This check runs before the switch, so an untagged root of any listed layout fails
            // with this RuntimeException rather than the per-layout IllegalArgumentException.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1:
                    // The match uses String.equals on a fixed literal, so only the "_0" suffix of
                    // this exact name passes. A tag of another type never matches.
                    if ("layout/add_comment_fragment_0".equals(tag)) {
                        // Each call builds a new binding object from the component and the root
                        // view; nothing is cached in this class.
                        return new com.syrero.bamboodata.selbetra.ActionConfig(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for add_comment_fragment is invalid. Received: " + tag);
                case  2:
                    if ("layout/avatar_three_items_0".equals(tag)) {
                        return new com.syrero.bamboodata.selbetra.AvatarThreeItemsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for avatar_three_items is invalid. Received: " + tag);
                case  3:
                    if ("layout/bamboo_button_in_cell_0".equals(tag)) {
                        return new com.syrero.bamboodata.selbetra.BambooButtonInCellBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bamboo_button_in_cell is invalid. Received: " + tag);
                case  4:
                    if ("layout/file_viewer_wrapper_fragment_0".equals(tag)) {
                        return new com.syrero.bamboodata.selbetra.FileViewerWrapperFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for file_viewer_wrapper_fragment is invalid. Received: " + tag);
                case  5:
                    if ("layout/footer_view_0".equals(tag)) {
                        return new com.syrero.bamboodata.selbetra.FooterViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for footer_view is invalid. Received: " + tag);
                case  6:
                    if ("layout/loading_fragment_0".equals(tag)) {
                        return new com.syrero.bamboodata.selbetra.LoadingFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for loading_fragment is invalid. Received: " + tag);
                case  7:
                    if ("layout/no_access_view_0".equals(tag)) {
                        return new com.syrero.bamboodata.selbetra.NoAccessViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for no_access_view is invalid. Received: " + tag);
                case  8:
                    if ("layout/one_time_code_character_view_0".equals(tag)) {
                        return new com.syrero.bamboodata.selbetra.OneTimeCodeCharacterViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for one_time_code_character_view is invalid. Received: " + tag);
                case  9:
                    if ("layout/person_view_0".equals(tag)) {
                        return new com.syrero.bamboodata.selbetra.PersonViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for person_view is invalid. Received: " + tag);
                case  10:
                    if ("layout/selectable_title_row_0".equals(tag)) {
                        return new com.syrero.bamboodata.selbetra.SelectableTitleRowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for selectable_title_row is invalid. Received: " + tag);
                case  11:
                    if ("layout/splash_view_0".equals(tag)) {
                        return new com.syrero.bamboodata.selbetra.SplashViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for splash_view is invalid. Received: " + tag);
                case  12:
                    if ("layout/two_factor_not_setup_fragment_0".equals(tag)) {
                        return new com.syrero.bamboodata.selbetra.TwoFactorNotSetupFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for two_factor_not_setup_fragment is invalid. Received: " + tag);
            }
        }
        // Only unlisted layout ids get here, because each of the twelve cases either returns or
        // throws.
        return null;
    }

    /**
     * Returns null for a null or empty array and for an unlisted layout id. For a listed id it
     * throws only when views[0] has no tag, and otherwise it also returns null, so no layout
     * listed here gets a binding through this overload.
     */
    @Override
    public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdByTag.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root's tag is read; the other views in the array are not examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Layout id for a root tag such as "layout/footer_view_0", or 0 for a tag of no layout listed
     * here.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the lookup, so this path never initializes
        // InnerLayoutIdLookup.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/footer_view_0" gives LayoutIds2.footerView, which selects case 5 when
        // passed to getDataBinder.
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        // An unknown tag yields a null Integer. Mapping it to 0 here avoids unboxing null, which
        // would throw NullPointerException.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Name of a BR variable id, or null for an id BR does not declare.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an absent key, so id 3, which falls between the listed
        // 2 and 7, gives null.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Holder class: Java builds its table on the first convertBrIdToString call, not when
     * DataBinderMapperImpl itself is loaded.
     */
    private static class InnerBrLookup {
        /**
         * Twelve ids spread from 0 to 53; a SparseArray stores just those twelve keys instead of
         * 54 slots.
         */
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(12);

        static {
            // Id 0 is "_all", the name the data binding library gives to a change of every
            // property.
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
     * Holder for the reverse table, built on the first getLayoutId call with a non-null tag.
     */
    private static class InnerLayoutIdLookup {
        static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(12);

        static {
            // Each key must equal, character for character, the string tested in getDataBinder's
            // matching case. Otherwise a tag resolved here would then be rejected there.
            sKeys.put("layout/add_comment_fragment_0", com.syrero.bamboodata.LayoutIds2.addCommentFragment);
            sKeys.put("layout/avatar_three_items_0", com.syrero.bamboodata.LayoutIds2.avatarThreeItems);
            sKeys.put("layout/bamboo_button_in_cell_0", com.syrero.bamboodata.LayoutIds2.bambooButtonInCell);
            sKeys.put("layout/file_viewer_wrapper_fragment_0", com.syrero.bamboodata.LayoutIds2.fileViewerWrapperFragment);
            sKeys.put("layout/footer_view_0", com.syrero.bamboodata.LayoutIds2.footerView);
            sKeys.put("layout/loading_fragment_0", com.syrero.bamboodata.LayoutIds2.loadingFragment);
            sKeys.put("layout/no_access_view_0", com.syrero.bamboodata.LayoutIds2.noAccessView);
            sKeys.put("layout/one_time_code_character_view_0", com.syrero.bamboodata.LayoutIds2.oneTimeCodeCharacterView);
            sKeys.put("layout/person_view_0", com.syrero.bamboodata.LayoutIds2.personView);
            sKeys.put("layout/selectable_title_row_0", com.syrero.bamboodata.LayoutIds2.selectableTitleRow);
            sKeys.put("layout/splash_view_0", com.syrero.bamboodata.LayoutIds2.splashView);
            sKeys.put("layout/two_factor_not_setup_fragment_0", com.syrero.bamboodata.LayoutIds2.twoFactorNotSetupFragment);
        }
    }
}
