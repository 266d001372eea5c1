/*
 * Builds two static int tables that turn an enum constant into a small case number: one for
 * TenantBuildType indexed by ordinal(), and one for PosterType indexed by fixed positions. A
 * switch over either enum can read the table at the constant's position and branch on the number
 * it finds, where 0 means the constant got no number and so matches no numbered case. Both tables
 * are filled once, in the static initializer, when the class is first used. Each entry is set in
 * its own try, so a constant that is absent from its enum at run time only leaves its slot at 0
 * and does not stop initialization.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.enums.TenantBuildType;

import app.analytics2.PosterType;

// Lookup tables that map enum constants to switch case numbers
public abstract class TenantBuildSwitchMap {
    /**
     * Sized from values(), so every TenantBuildType ordinal is a valid index. It is created at
     * declaration, which runs before the static block below, so the block writes into an array
     * that already exists. Slots start at 0, and only the constants listed below get 1 to 54.
     * Being final fixes only the reference: the entries stay public and writable, and any change
     * is seen by every switch that reads them.
     */
    public static final int[] $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType = new int[TenantBuildType.values().length];
    /**
     * Left unassigned here and created inside the static block once the TenantBuildType table is
     * filled; as a blank static final it must be assigned exactly once in the initializer.
     */
    public static final int[] $SwitchMap$posters$PosterType;

    static {
        // Each try covers one constant: if that constant is not present in TenantBuildType at run
        // time, reading it throws NoSuchFieldError, which is swallowed, so that slot stays 0 and
        // the remaining assignments still run.
        try {
            // The value written is the case number, taken from the constant's place in this list
            // and not from its ordinal; for example, if this constant's ordinal is 7, slot 7
            // becomes 1, and a switch that finds 1 there takes its branch labelled 1.
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.DISH_BETA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Every later entry repeats this pattern with the next case number; a missing constant
            // costs only its own slot, so the numbers of the others do not shift.
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.DISH_UAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.DISH_LIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.DISH_UAT2.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.DISH_BETA2.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.DISH_FUSION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.TIMESPLAY_BETA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.TIMESPLAY_LIVE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.TIMESPLAY_UAT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.HEROTVGO_BETA.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.HEROTVGO_UAT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.HEROTVGO_LIVE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.VESTA_BETA.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.VESTA_LIVE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.REELDRAMA_BETA.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.REELDRAMA_BETA2.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.REELDRAMA_FUSION.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.REELDRAMA_LIVE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.LYNKTELECOM_BETA.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.LYNKTELECOM_FUSION.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.LYNKTELECOM_LIVE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.LYNKTELECOM_UAT.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.FIRSTSHOW_BETA.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.FIRSTSHOW_FUSION.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.FIRSTSHOW_LIVE.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.ARHA_LIVE.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.ARHA_BETA.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.ARHA_MIGRATION.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.VODAFONE_FIJI_LIVE.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.VODAFONE_FIJI_BETA.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.NEWS9PLUS_BETA.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.NEWS9PLUS_LIVE.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.AASTHA_BETA.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.TSAT_BETA.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.USTVNOW_BETA.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.VIEWLIST_BETA.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.TELEUP_BRAZIL_BETA.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.GOTV_BETA.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.ORKA_BETA.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.MMTV_BETA.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.CHAUPAL_BETA.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.AASTHA_FUSION.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.TSAT_FUSION.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.VIEWLIST_FUSION.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.USTVNOW_FUSION.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.TELEUP_BRAZIL_FUSION.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.GOTV_FUSION.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.AASTHA_UAT.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.VIEWLIST_UAT.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.USTVNOW_UAT.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.TELEUP_BRAZIL_UAT.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.GOTV_UAT.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.MMTV_UAT.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the last TenantBuildType entry, giving 54; any constant not listed above
            // keeps 0, so a switch over it takes no numbered case.
            $SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[TenantBuildType.CHAUPAL_LIVE.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        // Sized from values() like the first table, yet the writes below use fixed index numbers,
        // so each index must stay below this length. A number at or past it, such as 36 with fewer
        // than 37 constants, throws ArrayIndexOutOfBoundsException, which the NoSuchFieldError
        // handlers do not catch, and class initialization then fails.
        $SwitchMap$posters$PosterType = new int[PosterType.values().length];
        // Each constant is read so that a missing one is skipped; indices are the constants' ordinals
        try {
            // The local is never used after this line; the constant is read before the slot is
            // written, so a missing constant throws before any write and its slot stays untouched.
            PosterType posterType = PosterType.OVERLAY_POSTER;
            // The index is a literal, not computed from the constant, so the entry reaches the
            // constant only while that constant's ordinal equals this number; if the enum's order
            // changes, a lookup by ordinal lands on a different slot. Here slot 18 gets case 1.
            $SwitchMap$posters$PosterType[18] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.CHANNEL_POSTER;
            $SwitchMap$posters$PosterType[19] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.EXPAND_POSTER;
            // Case numbers follow the order of this list while the indices jump around: this third
            // entry writes 3 at index 35. The next entry's 36 is the largest index used, so
            // PosterType needs at least 37 constants for these writes to stay in bounds.
            $SwitchMap$posters$PosterType[35] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.FLOATING_RAIL_POSTER;
            $SwitchMap$posters$PosterType[36] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.ROLLER_POSTER;
            $SwitchMap$posters$PosterType[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.SMALL_ROLLER_POSTER;
            $SwitchMap$posters$PosterType[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.BIG_ROLLER_POSTER;
            $SwitchMap$posters$PosterType[8] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.SHORTS_ROLLER_POSTER;
            $SwitchMap$posters$PosterType[29] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.SMALL_SHORTS_POSTER;
            $SwitchMap$posters$PosterType[30] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.MOVIE_RECOMMENDATIONS_POSTER;
            // For example, a lookup at index 22 reads 10, and a switch over PosterType would take
            // its branch labelled 10.
            $SwitchMap$posters$PosterType[22] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.COMMON_POSTER;
            $SwitchMap$posters$PosterType[12] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.SMALL_SHEET_POSTER;
            // Entries need not follow index order: this one writes index 5 after the one before it
            // wrote index 12. Each write touches a distinct index, so none overwrites another.
            $SwitchMap$posters$PosterType[5] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.BIG_SHEET_POSTER;
            $SwitchMap$posters$PosterType[7] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.SHEET_POSTER;
            $SwitchMap$posters$PosterType[3] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.CONTENT_POSTER;
            // Index 2 is the lowest written here; slots 0 and 1, and every other index no entry
            // names, keep 0 and match no numbered case.
            $SwitchMap$posters$PosterType[2] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.SQUARE_POSTER;
            $SwitchMap$posters$PosterType[26] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.TOP10_LANDSCAPE_POSTER;
            $SwitchMap$posters$PosterType[32] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.TOP10_PORTRAIT_POSTER;
            $SwitchMap$posters$PosterType[31] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.BIG_TOP10_LANDSCAPE_POSTER;
            $SwitchMap$posters$PosterType[34] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            PosterType posterType = PosterType.BIG_TOP10_PORTRAIT_POSTER;
            // This is the last of 20 PosterType entries, numbered 1 to 20 in list order; after it
            // the static block ends, and both tables are complete before any other code can read
            // them through this class.
            $SwitchMap$posters$PosterType[33] = 20;
        } catch (NoSuchFieldError e) {}
    }
}
