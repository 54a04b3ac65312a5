/*
 * A ButterKnife binder for UpdatePasswordActivity and its subclasses. bind looks up each required
 * view by id in source, casts it to the field's type and assigns it, then returns an unbinder that
 * holds the target. That unbinder later nulls the same nine fields and drops the target.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

/**
 * Binds UpdatePasswordActivity's fields. No listeners are set here: the activity sets its own
 * click listeners in initData. RegisterActivity, which has no binder, is bound by this one too.
 */
public class UpdatePasswordActivity$$ViewBinder<T extends com.dorronor.shbstaff.activity.UpdatePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is the hook a subclass binder can override to return an unbinder that also
    // clears its own fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with this field description when the layout lacks the id, and
    // castView fails when the view's type does not match the field.
    target.updateUserPhone = finder.castView(finder.findRequiredView(source, R.id.update_user_phone, "field 'updateUserPhone'"), R.id.update_user_phone, "field 'updateUserPhone'");
    target.updateUserCode = finder.castView(finder.findRequiredView(source, R.id.update_user_code, "field 'updateUserCode'"), R.id.update_user_code, "field 'updateUserCode'");
    target.verification = finder.castView(finder.findRequiredView(source, R.id.verification, "field 'verification'"), R.id.verification, "field 'verification'");
    target.updateUserPwd = finder.castView(finder.findRequiredView(source, R.id.update_user_pwd, "field 'updateUserPwd'"), R.id.update_user_pwd, "field 'updateUserPwd'");
    target.updateUserAgainPwd = finder.castView(finder.findRequiredView(source, R.id.update_user_again_pwd, "field 'updateUserAgainPwd'"), R.id.update_user_again_pwd, "field 'updateUserAgainPwd'");
    target.updateBtn = finder.castView(finder.findRequiredView(source, R.id.update_btn, "field 'updateBtn'"), R.id.update_btn, "field 'updateBtn'");
    target.snackbarContent = finder.castView(finder.findRequiredView(source, R.id.snackbar_content, "field 'snackbarContent'"), R.id.snackbar_content, "field 'snackbarContent'");
    target.titleBack = finder.castView(finder.findRequiredView(source, R.id.title_back, "field 'titleBack'"), R.id.title_back, "field 'titleBack'");
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorronor.shbstaff.activity.UpdatePasswordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs while target is still set; clearing target afterwards is what makes a second call
      // throw.
      unbind(target);
      target = null;
    }

    /**
     * Must clear the same fields bind set, so any new binding needs a matching line here.
     */
    protected void unbind(T target) {
      target.updateUserPhone = null;
      target.updateUserCode = null;
      target.verification = null;
      target.updateUserPwd = null;
      target.updateUserAgainPwd = null;
      target.updateBtn = null;
      target.snackbarContent = null;
      target.titleBack = null;
      target.titleName = null;
    }
  }
}
