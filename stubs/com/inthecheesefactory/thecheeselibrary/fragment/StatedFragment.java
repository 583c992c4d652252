/* Stand-in for the StatedFragment library, which no registry serves. */
package com.inthecheesefactory.thecheeselibrary.fragment;

import android.app.Fragment;

public class StatedFragment extends Fragment {
}
