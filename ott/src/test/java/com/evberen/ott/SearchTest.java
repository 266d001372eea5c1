package com.evberen.ott;

import android.Manifest;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.model.Card;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.List;

import app.analytics2.DialogType;
import app.ui.SearchFragment;
import app.ui.SearchFragment2;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from the side menu, in the version the config names, typed on the on-screen keyboard. */
@RunWith(RobolectricTestRunner.class)
// a TV-wide screen, where a keyboard row shows all its keys
@Config(qualifiers = "w1280dp-h720dp-land")
public class SearchTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void opensInTheVersionTheConfigNames() {
        // the catalogue's config names static search menus: version 3
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "Search");
        assertTrue(top(main) instanceof SearchFragment2);

        // without them, version 1
        AppRun.reset();
        withoutStaticMenus();
        main = AppRun.main();
        AppRun.clickMenu(main, "Search");
        assertTrue(top(main) instanceof SearchFragment);
    }

    @Test
    public void keysTypeQueriesWhoseResultsShowAndOneOpensItsDetails() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "Search");
        SearchFragment2 search = (SearchFragment2) top(main);
        // before typing: the catalogue's trending rows, with room to show
        assertEquals(List.of("Trending Now", "Trending Channels"), rowNames(search.trendingAdapter));
        assertTrue(search.trendingFrame.isShown() && search.trendingFrame.getHeight() > 0);

        // a query that matches nothing shows the screen's no-result text
        press(main, search, "jjj");
        assertEquals(0, search.resultsAdapter.size());
        assertTrue(search.searchResultsFrame.isShown());
        assertEquals("Your search ' jjj ' did not match.\n\nTry different keywords.", search.messageAdapter.get(0));

        // clear, then two queries list their titles in a grid with room to show (the keys at the rows' ends included)
        press(main, search, "clear", "iron");
        assertEquals("iron", search.searchBar.getText().toString());
        assertEquals(List.of("Iron Harvest"), titles(search.resultsAdapter));
        assertTrue(search.searchResultsFrame.isShown() && search.searchResultsFrame.getHeight() > 0);
        press(main, search, "clear", "kite");
        // the catalogue's film; its short of the same word is no search result
        assertEquals(List.of("Paper Kites"), titles(search.resultsAdapter));

        // down out of the keyboard: the result menu, then the card; right stays on the last card; centre opens its details popup
        for (int i = 0; i < 6 && search.keyboard.hasFocus(); i++) HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(search.resultMenu.hasFocus());
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(search.isResultsGridFocused());
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(search.isResultsGridFocused());
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("dialog_bottom_rendering") instanceof CustomDialogFragment);
        assertEquals("movie/paper-kites", CustomDialogFragment.dialogArgs.get("dialog_key_target_path"));
        assertEquals("Paper Kites", CustomDialogFragment.dialogArgs.get("dialog_key_message_title"));
    }

    @Test
    public void version1ShowsTrendingRowsForAnEmptyQueryAndResultsForTypedText() {
        withoutStaticMenus();
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "Search");
        SearchFragment search = (SearchFragment) top(main);

        // an empty query: the rows of the catalogue's search page
        assertEquals(List.of("Trending Now", "Trending Channels"), rowNames(search.trendingAdapter));
        assertEquals(View.VISIBLE, search.trendingSearchFrame.getVisibility());

        type(search.keyboardView, "iron");
        assertEquals("iron", search.searchBarView.getText().toString());
        assertEquals(List.of("Iron Harvest"), titles(search.searchResultsAdapter));
        assertEquals(View.GONE, search.trendingSearchFrame.getVisibility());

        // deleting back to one letter brings the trending rows back
        type(search.keyboardView, "del", "del", "del");
        assertEquals("i", search.searchBarView.getText().toString());
        assertEquals(View.VISIBLE, search.trendingSearchFrame.getVisibility());
        assertEquals(0, search.searchResultsAdapter.size());
    }

    @Test
    public void version1StopsLoadingWhenNothingMatches() {
        withoutStaticMenus();
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "Search");
        SearchFragment search = (SearchFragment) top(main);

        type(search.keyboardView, "jjj");
        assertEquals(0, search.searchResultsAdapter.size());
        assertEquals(View.GONE, search.progressBar.getVisibility());
    }

    @Test
    public void theVoiceButtonOpensTheVoiceDialogAndATypedQueryGoesOn() {
        withVoiceSearch();
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "Search");
        SearchFragment2 search = (SearchFragment2) top(main);

        assertEquals(View.VISIBLE, search.voiceSearchIcon.getVisibility());
        search.voiceSearchIcon.performClick();
        // the recognizer starts listening and says it is ready; no words come back here
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnReadyForSpeech(new Bundle());
        AppRun.idle();
        CustomDialogFragment voice = CustomDialogFragment.instance;
        assertEquals(DialogType.DIALOG_VOICE_SEARCH_POPUP, voice.dialogType);
        assertEquals(main.getString(R.string.just_say_it_i_am_listening), voice.titleView.getText().toString());

        voice.getDialog().onBackPressed();
        AppRun.idle();
        press(main, search, "kite");
        assertEquals(List.of("Paper Kites"), titles(search.resultsAdapter));
    }

    @Test
    public void aQueryTypedAfterASpokenOneIsTheOneSearched() {
        withVoiceSearch();
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "Search");
        SearchFragment2 search = (SearchFragment2) top(main);

        // the user says "iron"; its results show
        search.voiceSearchIcon.performClick();
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnReadyForSpeech(new Bundle());
        AppRun.idle();
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("iron")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        AppRun.idle();
        assertEquals(List.of("Iron Harvest"), titles(search.resultsAdapter));

        // then goes left to the keyboard and types another word: its results show, not the spoken word's
        for (int i = 0; i < 6 && !search.keyboard.hasFocus(); i++) HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        press(main, search, "clear", "kite");
        assertEquals(List.of("Paper Kites"), titles(search.resultsAdapter));
    }

    /** A box with a speech recognizer and the microphone permission. */
    private static void withVoiceSearch() {
        AppConfig.voiceSearchEnabled = true;
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
    }

    private static List<String> titles(ArrayObjectAdapter cards) {
        List<String> titles = new ArrayList<>();
        for (Object card : cards.unmodifiableList()) titles.add(((Card) card).getDisplay().getTitle());
        return titles;
    }

    private static List<String> rowNames(ArrayObjectAdapter rows) {
        List<String> names = new ArrayList<>();
        for (Object row : rows.unmodifiableList()) names.add(((ListRow) row).getHeaderItem().getName());
        return names;
    }

    private static void withoutStaticMenus() {
        Backend.get().load(RuntimeEnvironment.getApplication());
        Backend.get().configs().addProperty("searchStaticMenusTv", "");
    }

    private static final String[] ROWS = {"abcdefghi", "jklmnopqr", "stuvwxyz0", "123456789"};
    private static final List<String> LAST_ROW = List.of("space", "del", "clear", "&123");

    /** Goes to each key (a letter or digit of a word, or a key's name) with the arrow keys and presses centre on it, as a remote does. */
    private static void press(MainActivity main, SearchFragment2 search, String... words) {
        for (String word : words) {
            for (String label : LAST_ROW.contains(word) ? new String[]{word} : word.split("")) {
                int row = LAST_ROW.contains(label) ? 4 : 0;
                while (row < 4 && !ROWS[row].contains(label)) row++;
                int column = row == 4 ? LAST_ROW.indexOf(label) : ROWS[row].indexOf(label);
                for (int i = 0; i < 20 && !label.equals(focusedKey(search)); i++) {
                    int at = search.keyboard.indexOfChild(search.keyboard.getFocusedChild());
                    RecyclerView keys = (RecyclerView) search.keyboard.getFocusedChild();
                    int col = keys.indexOfChild(keys.getFocusedChild());
                    // along the current row first when heading for the short last row
                    boolean across = at == row || (row == 4 && col != column);
                    HomePageTest.press(main, across ? (col < column ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT)
                            : at < row ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
                }
                assertEquals(label, focusedKey(search));
                HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
            }
        }
        AppRun.idle();
    }

    private static String focusedKey(SearchFragment2 search) {
        View key = search.keyboard.findFocus();
        return key == null ? null : ((TextView) key.findViewById(R.id.keyLabel)).getText().toString();
    }

    /** Presses each key of the text on the on-screen keyboard, as the remote's centre button does. */
    private static void type(RecyclerView keyboard, String text) {
        type(keyboard, text.split(""));
    }

    /** Presses these keys (by their labels) on the on-screen keyboard. */
    private static void type(RecyclerView keyboard, String... labels) {
        for (String label : labels) {
            View key = SignInTest.key(keyboard, label);
            key.requestFocus();
            key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        }
        AppRun.idle();
    }
}
