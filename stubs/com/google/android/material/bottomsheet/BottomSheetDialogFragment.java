// Stand-in for material's BottomSheetDialogFragment: the framework DialogFragment, shown as a
// plain dialog holding the fragment's view.
package com.google.android.material.bottomsheet;

import android.app.DialogFragment;

public class BottomSheetDialogFragment extends DialogFragment {
}
