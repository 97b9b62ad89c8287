/*
 * Declares an empty Fragment subclass with no views or behaviour.
 */
package com.zenvora.formulaehelper.fragments;

import android.support.v4.app.Fragment;

public class ContentPagerFragment extends Fragment {
}
