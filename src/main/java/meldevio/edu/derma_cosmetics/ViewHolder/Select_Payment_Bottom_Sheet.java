/*
 * Lets the user pick a payment method from a bottom sheet. Both buttons go through choose, which
 * starts the chosen payment activity, then notifies the host activity if it implements
 * BottomSheetListener, then dismisses the sheet.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import meldevio.edu.derma_cosmetics.PayPal;
import meldevio.edu.derma_cosmetics.R;
import meldevio.edu.derma_cosmetics.V_Cash_Sub;

/**
 * The payment choice that activation offers: PayPal or Vodafone Cash. A choice opens its screen,
 * tells the host when the host listens (not every host does), and closes the sheet.
 */
public class Select_Payment_Bottom_Sheet extends BottomSheetDialogFragment {

    /**
     * A host activity implements this to hear that a payment choice was made. The sheet only
     * checks for it with instanceof, so a host without it gets no call and no error.
     */
    public interface BottomSheetListener {
        void onButtonClicked();
    }

    public Select_Payment_Bottom_Sheet() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_select_payment, container, false);
        // Each id must exist in layout_select_payment, since findViewById on a missing id returns
        // null and the click setup would throw.
        view.findViewById(R.id.pay_pal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(PayPal.class);
            }
        });
        view.findViewById(R.id.vodafone_cash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(V_Cash_Sub.class);
            }
        });
        return view;
    }

    /**
     * Starting the activity and notifying the host both come before dismiss, so both use the host
     * that getActivity returns while the sheet is still attached.
     */
    private void choose(Class<?> payment_screen) {
        startActivity(new Intent(getActivity(), payment_screen));
        if (getActivity() instanceof BottomSheetListener) {
            ((BottomSheetListener) getActivity()).onButtonClicked();
        }
        dismiss();
    }
}
