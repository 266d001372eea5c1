/*
 * An empty FragmentActivity subclass that adds no behaviour of its own.
 */
package com.evberen.ott.ui.activity;

import androidx.fragment.app.FragmentActivity;

public class LoadScreenActivity extends FragmentActivity {
}
