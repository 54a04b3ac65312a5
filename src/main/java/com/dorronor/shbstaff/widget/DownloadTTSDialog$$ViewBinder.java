/*
 * Binds DownloadTTSDialog's xunfei and google views with ButterKnife and routes clicks on both to
 * the dialog's onClick. Each view is looked up by id and cast to the field's type, failing with
 * the quoted field name if the id is missing or the type differs. The returned unbinder stores
 * both views, so unbind can detach their listeners after nulling the dialog's fields; it works
 * once per bind.
 */
package com.dorronor.shbstaff.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class DownloadTTSDialog$$ViewBinder<T extends DownloadTTSDialog> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        view = finder.findRequiredView(source, R.id.xunfei, "field 'xunfei' and method 'onClick'");
        target.xunfei = finder.castView(view, R.id.xunfei, "field 'xunfei'");
        unbinder.xunfeiView = view;
        // The debouncing listener drops rapid repeat clicks; onClick receives the clicked view and
        // must distinguish the two buttons by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.google, "field 'google' and method 'onClick'");
        target.google = finder.castView(view, R.id.google, "field 'google'");
        unbinder.googleView = view;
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

    protected static class InnerUnbinder<T extends DownloadTTSDialog> implements Unbinder {
        private T target;

        View xunfeiView;
        View googleView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // Guards against a second unbind, since target is nulled below.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are cleared through the views kept on the unbinder, which still refer to them
         * once the dialog's fields are null.
         */
        protected void unbind(T target) {
            xunfeiView.setOnClickListener(null);
            target.xunfei = null;
            googleView.setOnClickListener(null);
            target.google = null;
        }
    }
}
