/*
 * Fills the view fields of SetIdentityActivity by resource id and hands back an unbinder that
 * later clears them. The back arrow, both card images and the submit button get debounced click
 * listeners that all forward to the activity's single onClick. The other three views are only
 * assigned to fields. InnerUnbinder keeps the four clicked views so it can detach their listeners
 * before it nulls every bound field. It can be used once only.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

/**
 * The type bound on T lets this binder also bind any subclass of the activity, since subclasses
 * inherit the same fields.
 */
public class SetIdentityActivity$$ViewBinder<T extends SetIdentityActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error that includes its description text if the id is
   * missing from source. Because of that, a layout without one of these eight ids can't be
   * half-bound.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap on a control forwards only one call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.trueName = finder.castView(finder.findRequiredView(source, R.id.true_name, "field 'trueName'"), R.id.true_name, "field 'trueName'");
    target.userCard = finder.castView(finder.findRequiredView(source, R.id.user_card, "field 'userCard'"), R.id.user_card, "field 'userCard'");
    view = finder.findRequiredView(source, R.id.add_card, "field 'addCard' and method 'onClick'");
    target.addCard = finder.castView(view, R.id.add_card, "field 'addCard'");
    unbinder.addCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_cardfan, "field 'addCardFan' and method 'onClick'");
    target.addCardFan = finder.castView(view, R.id.add_cardfan, "field 'addCardFan'");
    unbinder.addCardFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    unbinder.okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tip = finder.castView(finder.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'");
    return unbinder;
  }

  /**
   * Kept protected and overridable so a subclass binder can return its own unbinder that also
   * clears its extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Only views that got a listener are stored here; views without a listener just need their field
   * set to null.
   */
  protected static class InnerUnbinder<T extends SetIdentityActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View addCardView;

    View addCardFanView;

    View okBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is nulled after the first unbind, so a second call throws instead of touching fields
     * again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed first because each anonymous listener holds the activity through
     * target. Removing them lets the activity be released once the fields are cleared.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.trueName = null;
      target.userCard = null;
      addCardView.setOnClickListener(null);
      target.addCard = null;
      addCardFanView.setOnClickListener(null);
      target.addCardFan = null;
      okBtnView.setOnClickListener(null);
      target.okBtn = null;
      target.tip = null;
    }
  }
}
