/*
 * Binds CancelOrderDialog's note field, title and OK/cancel buttons to views found in a source,
 * using ButterKnife, and returns an unbinder that undoes it. Each view is found by id and cast to
 * the field's type. The two buttons get debouncing listeners that call the dialog's onClick, which
 * branches on the view id. The unbinder keeps the button views so their listeners can be removed,
 * and a second unbind throws.
 */
package com.dorronor.shbstaff.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class CancelOrderDialog$$ViewBinder<T extends CancelOrderDialog> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // A missing id or a view of the wrong type throws here, with the quoted field name in the
        // message, so the layout must contain every id listed.
        target.etNote = finder.castView(finder.findRequiredView(source, R.id.et_note, "field 'etNote'"), R.id.et_note, "field 'etNote'");
        target.title = finder.castView(finder.findRequiredView(source, R.id.tv_cancle_title, "field 'title'"), R.id.tv_cancle_title, "field 'title'");

        View view;
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
        target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
        // Kept on the unbinder because target.tvOk is nulled during unbind while its listener
        // still has to be cleared.
        unbinder.tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = finder.castView(view, R.id.tv_cancle, "field 'tvCancel'");
        unbinder.tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CancelOrderDialog> implements Unbinder {
        private T target;

        View tvOkView;
        View tvCancelView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // target becomes null after the first unbind, so calling unbind again fails fast here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.etNote = null;
            target.title = null;

            tvOkView.setOnClickListener(null);
            target.tvOk = null;
            tvCancelView.setOnClickListener(null);
            target.tvCancel = null;
        }
    }
}
