/*
 * Binds CallDialog's title, message and two button views from a view source into the dialog's
 * fields with ButterKnife, and returns an unbinder that later reverses this. bind looks each view
 * up by id and casts it to the field's type. For the negative and positive buttons it also
 * installs a debouncing click listener that forwards to the dialog's onClick. The unbinder holds
 * the button views itself, so their listeners can still be cleared after the dialog's fields are
 * nulled; unbind may run only once per bind.
 */
package com.dorronor.shbstaff.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class CallDialog$$ViewBinder<T extends CallDialog> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so that each button view can be recorded on it as that view is bound.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView throws when the id is absent from the source, and castView throws when
        // the view is not the field's type; the quoted text names the field in that error.
        target.tipTitle = finder.castView(finder.findRequiredView(source, R.id.tip_title, "field 'tipTitle'"), R.id.tip_title, "field 'tipTitle'");
        target.llTipTitle = finder.castView(finder.findRequiredView(source, R.id.ll_tip_title, "field 'llTipTitle'"), R.id.ll_tip_title, "field 'llTipTitle'");
        target.tipMessage = finder.castView(finder.findRequiredView(source, R.id.tip_message, "field 'tipMessage'"), R.id.tip_message, "field 'tipMessage'");
        target.tipTipMessage = finder.castView(finder.findRequiredView(source, R.id.ll_tip_message, "field 'tipTipMessage'"), R.id.ll_tip_message, "field 'tipTipMessage'");

        View view;
        view = finder.findRequiredView(source, R.id.tip_negative, "field 'tipNegative' and method 'onClick'");
        target.tipNegative = finder.castView(view, R.id.tip_negative, "field 'tipNegative'");
        unbinder.tipNegativeView = view;
        // Both buttons share one onClick, which must tell them apart by the clicked view's id; the
        // debouncing wrapper drops rapid repeat clicks before they reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tip_positive, "field 'tipPositive' and method 'onClick'");
        target.tipPositive = finder.castView(view, R.id.tip_positive, "field 'tipPositive'");
        unbinder.tipPositiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });

        return unbinder;
    }

    /**
     * Overridable so a subclass binder can return an unbinder that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CallDialog> implements Unbinder {
        private T target;

        View tipNegativeView;
        View tipPositiveView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Nulling target after the first call makes any second call throw instead of clearing
         * twice.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.tipTitle = null;
            target.llTipTitle = null;
            target.tipMessage = null;
            target.tipTipMessage = null;

            // Listeners are removed through the stored views because the matching target fields
            // are set to null right after.
            tipNegativeView.setOnClickListener(null);
            target.tipNegative = null;
            tipPositiveView.setOnClickListener(null);
            target.tipPositive = null;
        }
    }
}
