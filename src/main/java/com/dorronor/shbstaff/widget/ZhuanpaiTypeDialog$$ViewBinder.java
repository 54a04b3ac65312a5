/*
 * Binds ZhuanpaiTypeDialog's llStaff, tvDiaodu and tvCancel views through ButterKnife, sending
 * clicks on all three to the dialog's onViewClicked. bind finds each view by id, casts it to the
 * field's declared type and installs a debouncing listener, and it also records the views on the
 * unbinder. unbind clears each listener through those stored views and nulls the matching fields.
 * It may be called only once per bind.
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

public class ZhuanpaiTypeDialog$$ViewBinder<T extends ZhuanpaiTypeDialog> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // Throws if ll_staff is absent from the source; the quoted text names the field and method
        // in the error.
        view = finder.findRequiredView(source, R.id.ll_staff, "field 'llStaff' and method 'onViewClicked'");
        target.llStaff = finder.castView(view, R.id.ll_staff, "field 'llStaff'");
        unbinder.llStaffView = view;
        // All three listeners call the same onViewClicked, so it must switch on the passed view's
        // id; the debouncing wrapper blocks rapid double clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_diaodu, "field 'tvDiaodu' and method 'onViewClicked'");
        target.tvDiaodu = finder.castView(view, R.id.tv_diaodu, "field 'tvDiaodu'");
        unbinder.tvDiaoduView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        unbinder.tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        return unbinder;
    }

    /**
     * A subclass binder can override this to supply an unbinder that clears its own extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ZhuanpaiTypeDialog> implements Unbinder {
        private T target;

        View llStaffView;
        View tvDiaoduView;
        View tvCancelView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // Fails on a repeat call because target is set to null after the first unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Each listener is removed through the view stored on the unbinder, which still refers to
         * it after the dialog's field is set to null.
         */
        protected void unbind(T target) {
            llStaffView.setOnClickListener(null);
            target.llStaff = null;
            tvDiaoduView.setOnClickListener(null);
            target.tvDiaodu = null;
            tvCancelView.setOnClickListener(null);
            target.tvCancel = null;
        }
    }
}
