/*
 * Connects the views of a layout to the fields and handlers of ChangeOrderReasonActivity, and
 * later disconnects them. bind looks up each view by resource id in source and casts it into the
 * matching activity field. It attaches click and text listeners that forward to the activity's
 * onClick, onRbClick and afterTextChanged methods. It returns an InnerUnbinder that keeps its own
 * reference to every view that got a listener. Calling unbind on that object once detaches those
 * listeners and nulls the fields; a second call throws.
 */
package com.dorronor.shbstaff.activity;

import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class ChangeOrderReasonActivity$$ViewBinder<T extends ChangeOrderReasonActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each view given a listener can be stored
    // on it as soon as it is found; createUnbinder is protected, so a subclass can override it to
    // supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the description string when source has no view
    // with this id, so every id used here must exist in the layout; castView casts to the field's
    // declared type and reports the same description if the cast fails.
    view = finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_name, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.title_right, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.rl_reason_1, "field 'rlReason1', method 'onClick', and method 'onRbClick'");
    target.rlReason1 = finder.castView(view, R.id.rl_reason_1, "field 'rlReason1'");
    // The row view is also kept on the unbinder because unbind nulls target.rlReason1 but still
    // needs the view to detach its listener.
    unbinder.rlReason1 = view;
    // A debounced listener passes a click on to doClick only when no other debounced click has
    // just been handled, so rapid double taps reach the activity once. Each row calls onClick and
    // then onRbClick with the same view, so onRbClick always runs after onClick has finished. Rows
    // 2 to 6 repeat this pattern with their own ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        target.onRbClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_2, "field 'rlReason2', method 'onClick', and method 'onRbClick'");
    target.rlReason2 = finder.castView(view, R.id.rl_reason_2, "field 'rlReason2'");
    unbinder.rlReason2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        target.onRbClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_3, "field 'rlReason3', method 'onClick', and method 'onRbClick'");
    target.rlReason3 = finder.castView(view, R.id.rl_reason_3, "field 'rlReason3'");
    unbinder.rlReason3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        target.onRbClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_4, "field 'rlReason4', method 'onClick', and method 'onRbClick'");
    target.rlReason4 = finder.castView(view, R.id.rl_reason_4, "field 'rlReason4'");
    unbinder.rlReason4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        target.onRbClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_5, "field 'rlReason5', method 'onClick', and method 'onRbClick'");
    target.rlReason5 = finder.castView(view, R.id.rl_reason_5, "field 'rlReason5'");
    unbinder.rlReason5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        target.onRbClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_6, "field 'rlReason6', method 'onClick', and method 'onRbClick'");
    target.rlReason6 = finder.castView(view, R.id.rl_reason_6, "field 'rlReason6'");
    unbinder.rlReason6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        target.onRbClick(v);
      }
    });
    // The six text views, six radio buttons, clReason, tvCount and tvTimes are bound as plain
    // fields with no listener, so unbind only has to null them.
    view = finder.findRequiredView(source, R.id.tv_reason_1, "field 'tvReason1'");
    target.tvReason1 = finder.castView(view, R.id.tv_reason_1, "field 'tvReason1'");
    view = finder.findRequiredView(source, R.id.tv_reason_2, "field 'tvReason2'");
    target.tvReason2 = finder.castView(view, R.id.tv_reason_2, "field 'tvReason2'");
    view = finder.findRequiredView(source, R.id.tv_reason_3, "field 'tvReason3'");
    target.tvReason3 = finder.castView(view, R.id.tv_reason_3, "field 'tvReason3'");
    view = finder.findRequiredView(source, R.id.tv_reason_4, "field 'tvReason4'");
    target.tvReason4 = finder.castView(view, R.id.tv_reason_4, "field 'tvReason4'");
    view = finder.findRequiredView(source, R.id.tv_reason_5, "field 'tvReason5'");
    target.tvReason5 = finder.castView(view, R.id.tv_reason_5, "field 'tvReason5'");
    view = finder.findRequiredView(source, R.id.tv_reason_6, "field 'tvReason6'");
    target.tvReason6 = finder.castView(view, R.id.tv_reason_6, "field 'tvReason6'");
    view = finder.findRequiredView(source, R.id.rb_reason_1, "field 'rbReason1'");
    target.rbReason1 = finder.castView(view, R.id.rb_reason_1, "field 'rbReason1'");
    view = finder.findRequiredView(source, R.id.rb_reason_2, "field 'rbReason2'");
    target.rbReason2 = finder.castView(view, R.id.rb_reason_2, "field 'rbReason2'");
    view = finder.findRequiredView(source, R.id.rb_reason_3, "field 'rbReason3'");
    target.rbReason3 = finder.castView(view, R.id.rb_reason_3, "field 'rbReason3'");
    view = finder.findRequiredView(source, R.id.rb_reason_4, "field 'rbReason4'");
    target.rbReason4 = finder.castView(view, R.id.rb_reason_4, "field 'rbReason4'");
    view = finder.findRequiredView(source, R.id.rb_reason_5, "field 'rbReason5'");
    target.rbReason5 = finder.castView(view, R.id.rb_reason_5, "field 'rbReason5'");
    view = finder.findRequiredView(source, R.id.rb_reason_6, "field 'rbReason6'");
    target.rbReason6 = finder.castView(view, R.id.rb_reason_6, "field 'rbReason6'");
    view = finder.findRequiredView(source, R.id.cl_reason, "field 'clReason'");
    target.clReason = finder.castView(view, R.id.cl_reason, "field 'clReason'");
    view = finder.findRequiredView(source, R.id.et_custom_reason, "field 'etCustomReason' and method 'afterTextChanged'");
    target.etCustomReason = finder.castView(view, R.id.et_custom_reason, "field 'etCustomReason'");
    // The edit text is kept on the unbinder so its watcher can be removed after
    // target.etCustomReason is nulled.
    unbinder.etCustomReason = view;
    // Only afterTextChanged forwards to the activity, once per edit with the final text; the other
    // two TextWatcher callbacks do nothing. The watcher is stored because
    // removeTextChangedListener needs the same instance that was added.
    unbinder.etCustomReasonTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.etCustomReasonTextWatcher);
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_times, "field 'tvTimes'");
    target.tvTimes = finder.castView(view, R.id.tv_times, "field 'tvTimes'");
    // title_back and bt_confirm get click listeners but no activity field, so the unbinder's
    // references are the only handle for detaching them; onClick tells them apart by the view it
    // receives.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
    unbinder.btConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The caller must keep this unbinder to release the bindings; the activity holds no reference
    // to it.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus every view that has a listener, so the bindings can still be torn down
   * after the activity's own fields are nulled.
   */
  protected static class InnerUnbinder<T extends ChangeOrderReasonActivity> implements Unbinder {
    private T target;

    View titleBack;

    View rlReason1;

    View rlReason2;

    View rlReason3;

    View rlReason4;

    View rlReason5;

    View rlReason6;

    View etCustomReason;

    TextWatcher etCustomReasonTextWatcher;

    View btConfirm;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of touching
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // target is cleared only after unbind(target) returns, so if that call throws, the guard
      // above will not yet treat the bindings as cleared.
      this.target = null;
    }

    /**
     * Undoes bind: each listener is detached through the unbinder's own view reference, and each
     * activity field set in bind is nulled. It is protected so a subclass can clear extra
     * bindings.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      target.tvSubtitle = null;
      rlReason1.setOnClickListener(null);
      target.rlReason1 = null;
      rlReason2.setOnClickListener(null);
      target.rlReason2 = null;
      rlReason3.setOnClickListener(null);
      target.rlReason3 = null;
      rlReason4.setOnClickListener(null);
      target.rlReason4 = null;
      rlReason5.setOnClickListener(null);
      target.rlReason5 = null;
      rlReason6.setOnClickListener(null);
      target.rlReason6 = null;
      target.tvReason1 = null;
      target.tvReason2 = null;
      target.tvReason3 = null;
      target.tvReason4 = null;
      target.tvReason5 = null;
      target.tvReason6 = null;
      target.rbReason1 = null;
      target.rbReason2 = null;
      target.rbReason3 = null;
      target.rbReason4 = null;
      target.rbReason5 = null;
      target.rbReason6 = null;
      target.clReason = null;
      ((TextView) etCustomReason).removeTextChangedListener(etCustomReasonTextWatcher);
      target.etCustomReason = null;
      target.tvCount = null;
      target.tvTimes = null;
      // titleBack and btConfirm have no activity fields, so only their listeners are detached.
      titleBack.setOnClickListener(null);
      btConfirm.setOnClickListener(null);
    }
  }
}
