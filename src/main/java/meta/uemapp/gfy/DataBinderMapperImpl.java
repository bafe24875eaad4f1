/*
 * Maps Android layout resource ids to data-binding objects for this app. A static table turns each
 * R.layout id into a small local number from 1 to 43, and getDataBinder switches on that number to
 * build the matching binding once the root view's tag has been checked. getLayoutId works the
 * other way, from a root tag string such as "layout/item_good_0" back to the R.layout id.
 * convertBrIdToString turns a small binding-variable id into its name. All tables are static,
 * filled once in static initializers and only read afterwards; collectDependencies reports one
 * further mapper from the androidx base adapters library.
 */
package meta.uemapp.gfy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import meta.uemapp.gfy.databinding.ActivityChangePwdBindingImpl;
import meta.uemapp.gfy.databinding.ActivityLoginBindingImpl;
import meta.uemapp.gfy.databinding.ActivityMainBindingImpl;
import meta.uemapp.gfy.databinding.ActivityNoticeBindingImpl;
import meta.uemapp.gfy.databinding.ActivityNoticeMoreBindingImpl;
import meta.uemapp.gfy.databinding.ActivitySearchGoodsBindingImpl;
import meta.uemapp.gfy.databinding.ActivitySelectCompanyBindingImpl;
import meta.uemapp.gfy.databinding.ActivitySplashBindingImpl;
import meta.uemapp.gfy.databinding.DialogAgreementBindingImpl;
import meta.uemapp.gfy.databinding.DialogChangeWeakPwdBindingImpl;
import meta.uemapp.gfy.databinding.DialogCouponBindingImpl;
import meta.uemapp.gfy.databinding.DialogCouponNormalBindingImpl;
import meta.uemapp.gfy.databinding.DialogFinanceBindingImpl;
import meta.uemapp.gfy.databinding.DialogMsgBindingImpl;
import meta.uemapp.gfy.databinding.DialogMsgMedalBindingImpl;
import meta.uemapp.gfy.databinding.DialogNormalCompanyBindingImpl;
import meta.uemapp.gfy.databinding.DialogPermissionSettingBindingImpl;
import meta.uemapp.gfy.databinding.DialogPopupBindingImpl;
import meta.uemapp.gfy.databinding.DialogPrivacyPolicyBindingImpl;
import meta.uemapp.gfy.databinding.DialogUpgradeBindingImpl;
import meta.uemapp.gfy.databinding.DialogWelfareMedalBindingImpl;
import meta.uemapp.gfy.databinding.FragmentHomeVsBindingImpl;
import meta.uemapp.gfy.databinding.FragmentMyCenterBindingImpl;
import meta.uemapp.gfy.databinding.FragmentServiceBindingImpl;
import meta.uemapp.gfy.databinding.FragmentUnionDynamicsBindingImpl;
import meta.uemapp.gfy.databinding.ItemCaringBindingImpl;
import meta.uemapp.gfy.databinding.ItemCenterCouponBindingImpl;
import meta.uemapp.gfy.databinding.ItemCompanyBindingImpl;
import meta.uemapp.gfy.databinding.ItemDiscountShopBindingImpl;
import meta.uemapp.gfy.databinding.ItemFeatureBindingImpl;
import meta.uemapp.gfy.databinding.ItemGoodBindingImpl;
import meta.uemapp.gfy.databinding.ItemMallSortBindingImpl;
import meta.uemapp.gfy.databinding.ItemModuleListBindingImpl;
import meta.uemapp.gfy.databinding.ItemMoreNoticeBindingImpl;
import meta.uemapp.gfy.databinding.ItemNormalCompanyBindingImpl;
import meta.uemapp.gfy.databinding.ItemNoticeBindingImpl;
import meta.uemapp.gfy.databinding.ItemPublicBindingImpl;
import meta.uemapp.gfy.databinding.ItemSearchBindingImpl;
import meta.uemapp.gfy.databinding.ItemShopBindingImpl;
import meta.uemapp.gfy.databinding.ItemUnitBindingImpl;
import meta.uemapp.gfy.databinding.LoginOtherTypeBindingImpl;
import meta.uemapp.gfy.databinding.LoginRegisterBindingImpl;
import meta.uemapp.gfy.databinding.LoginTopBindingImpl;

/**
 * Holds no instance state, so any number of instances behave alike. Each supported layout is
 * listed in four places that must stay in step: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder, and a tag entry in
 * InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 43 and none is 0. SparseIntArray.get returns 0 for
   * a missing key, so 0 must stay free to mean "not a layout of this module". Each number must
   * also be unique, or two layouts would share one switch case.
   */
  private static final int LAYOUT_ACTIVITYCHANGEPWD = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYNOTICE = 4;

  private static final int LAYOUT_ACTIVITYNOTICEMORE = 5;

  private static final int LAYOUT_ACTIVITYSEARCHGOODS = 6;

  private static final int LAYOUT_ACTIVITYSELECTCOMPANY = 7;

  private static final int LAYOUT_ACTIVITYSPLASH = 8;

  private static final int LAYOUT_DIALOGAGREEMENT = 9;

  private static final int LAYOUT_DIALOGCHANGEWEAKPWD = 10;

  private static final int LAYOUT_DIALOGCOUPON = 11;

  private static final int LAYOUT_DIALOGCOUPONNORMAL = 12;

  private static final int LAYOUT_DIALOGFINANCE = 13;

  private static final int LAYOUT_DIALOGMSG = 14;

  private static final int LAYOUT_DIALOGMSGMEDAL = 15;

  private static final int LAYOUT_DIALOGNORMALCOMPANY = 16;

  private static final int LAYOUT_DIALOGPERMISSIONSETTING = 17;

  private static final int LAYOUT_DIALOGPOPUP = 18;

  private static final int LAYOUT_DIALOGPRIVACYPOLICY = 19;

  private static final int LAYOUT_DIALOGUPGRADE = 20;

  private static final int LAYOUT_DIALOGWELFAREMEDAL = 21;

  private static final int LAYOUT_FRAGMENTHOMEVS = 22;

  private static final int LAYOUT_FRAGMENTMYCENTER = 23;

  private static final int LAYOUT_FRAGMENTSERVICE = 24;

  private static final int LAYOUT_FRAGMENTUNIONDYNAMICS = 25;

  private static final int LAYOUT_ITEMCARING = 26;

  private static final int LAYOUT_ITEMCENTERCOUPON = 27;

  private static final int LAYOUT_ITEMCOMPANY = 28;

  private static final int LAYOUT_ITEMDISCOUNTSHOP = 29;

  private static final int LAYOUT_ITEMFEATURE = 30;

  private static final int LAYOUT_ITEMGOOD = 31;

  private static final int LAYOUT_ITEMMALLSORT = 32;

  private static final int LAYOUT_ITEMMODULELIST = 33;

  private static final int LAYOUT_ITEMMORENOTICE = 34;

  private static final int LAYOUT_ITEMNORMALCOMPANY = 35;

  private static final int LAYOUT_ITEMNOTICE = 36;

  private static final int LAYOUT_ITEMPUBLIC = 37;

  private static final int LAYOUT_ITEMSEARCH = 38;

  private static final int LAYOUT_ITEMSHOP = 39;

  private static final int LAYOUT_ITEMUNIT = 40;

  private static final int LAYOUT_LOGINOTHERTYPE = 41;

  private static final int LAYOUT_LOGINREGISTER = 42;

  private static final int LAYOUT_LOGINTOP = 43;

  /**
   * Translates the resource ids, which are large and not contiguous, into the local numbers used
   * by the switch. The initial capacity of 43 matches the number of entries, so filling the table
   * does not grow it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

  static {
    // Runs once, when the class is first initialized, before any getDataBinder call can read the
    // table. Each R.layout id is used as a key only once; a repeated key would overwrite the
    // earlier entry and leave one local number unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_pwd, LAYOUT_ACTIVITYCHANGEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice, LAYOUT_ACTIVITYNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_more, LAYOUT_ACTIVITYNOTICEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_goods, LAYOUT_ACTIVITYSEARCHGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_company, LAYOUT_ACTIVITYSELECTCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_agreement, LAYOUT_DIALOGAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_change_weak_pwd, LAYOUT_DIALOGCHANGEWEAKPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_coupon, LAYOUT_DIALOGCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_coupon_normal, LAYOUT_DIALOGCOUPONNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_finance, LAYOUT_DIALOGFINANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_msg, LAYOUT_DIALOGMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_msg_medal, LAYOUT_DIALOGMSGMEDAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_normal_company, LAYOUT_DIALOGNORMALCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission_setting, LAYOUT_DIALOGPERMISSIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_popup, LAYOUT_DIALOGPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_policy, LAYOUT_DIALOGPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upgrade, LAYOUT_DIALOGUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_welfare_medal, LAYOUT_DIALOGWELFAREMEDAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_vs, LAYOUT_FRAGMENTHOMEVS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_center, LAYOUT_FRAGMENTMYCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service, LAYOUT_FRAGMENTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_union_dynamics, LAYOUT_FRAGMENTUNIONDYNAMICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_caring, LAYOUT_ITEMCARING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_center_coupon, LAYOUT_ITEMCENTERCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_company, LAYOUT_ITEMCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discount_shop, LAYOUT_ITEMDISCOUNTSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feature, LAYOUT_ITEMFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_good, LAYOUT_ITEMGOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mall_sort, LAYOUT_ITEMMALLSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_module_list, LAYOUT_ITEMMODULELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_more_notice, LAYOUT_ITEMMORENOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_normal_company, LAYOUT_ITEMNORMALCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notice, LAYOUT_ITEMNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_public, LAYOUT_ITEMPUBLIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search, LAYOUT_ITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop, LAYOUT_ITEMSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_unit, LAYOUT_ITEMUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_other_type, LAYOUT_LOGINOTHERTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_register, LAYOUT_LOGINREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_top, LAYOUT_LOGINTOP);
  }

  /**
   * Builds the binding for a single-root layout. The flow is resource id, then local number, then
   * a check of the root view's tag, then a new binding for that layout. For example,
   * R.layout.item_good maps to 31, and 31 selects LAYOUT_ITEMGOOD. If the tag equals
   * "layout/item_good_0", the result is a new ItemGoodBindingImpl wrapping that view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id missing from the table yields 0 here rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive local number is handled. Unknown layouts skip the tag check entirely and
    // fall through to the final null, so views without a tag are not rejected for layouts this
    // mapper does not own.
    if(localizedLayoutId > 0) {
      // The tag on the root view is what ties the inflated view to a particular layout variant, so
      // it is read before the switch and checked in every case.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to any variant, so this fails at
      // once with a plain RuntimeException. A wrong but present tag is reported differently,
      // further down.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 43 has a case, and each case either returns or throws. The
      // closing null is therefore reached only when the lookup gave 0.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHANGEPWD: {
          // The literal is the receiver of equals, so a tag that is not a String, or a String for
          // a different layout, simply fails the test and does not throw here. Only the "_0"
          // variant of each layout is accepted.
          if ("layout/activity_change_pwd_0".equals(tag)) {
            // The binding takes the view and the component as given; nothing is cached, so each
            // call makes a new object.
            return new ActivityChangePwdBindingImpl(component, view);
          }
          // A tag that is present but does not match the expected string ends up here. The message
          // embeds the received tag to show which layout the view really came from.
          throw new IllegalArgumentException("The tag for activity_change_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICE: {
          if ("layout/activity_notice_0".equals(tag)) {
            return new ActivityNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICEMORE: {
          if ("layout/activity_notice_more_0".equals(tag)) {
            return new ActivityNoticeMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHGOODS: {
          if ("layout/activity_search_goods_0".equals(tag)) {
            return new ActivitySearchGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTCOMPANY: {
          if ("layout/activity_select_company_0".equals(tag)) {
            return new ActivitySelectCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_company is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // From here down, each case follows the same shape as the ones above: one exact tag
        // string, one binding class, and an IllegalArgumentException for any other tag.
        case  LAYOUT_DIALOGAGREEMENT: {
          if ("layout/dialog_agreement_0".equals(tag)) {
            return new DialogAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHANGEWEAKPWD: {
          if ("layout/dialog_change_weak_pwd_0".equals(tag)) {
            return new DialogChangeWeakPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_change_weak_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOUPON: {
          if ("layout/dialog_coupon_0".equals(tag)) {
            return new DialogCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOUPONNORMAL: {
          if ("layout/dialog_coupon_normal_0".equals(tag)) {
            return new DialogCouponNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_coupon_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFINANCE: {
          if ("layout/dialog_finance_0".equals(tag)) {
            return new DialogFinanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_finance is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMSG: {
          if ("layout/dialog_msg_0".equals(tag)) {
            return new DialogMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMSGMEDAL: {
          if ("layout/dialog_msg_medal_0".equals(tag)) {
            return new DialogMsgMedalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_msg_medal is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNORMALCOMPANY: {
          if ("layout/dialog_normal_company_0".equals(tag)) {
            return new DialogNormalCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_normal_company is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONSETTING: {
          if ("layout/dialog_permission_setting_0".equals(tag)) {
            return new DialogPermissionSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPOPUP: {
          if ("layout/dialog_popup_0".equals(tag)) {
            return new DialogPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACYPOLICY: {
          if ("layout/dialog_privacy_policy_0".equals(tag)) {
            return new DialogPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPGRADE: {
          if ("layout/dialog_upgrade_0".equals(tag)) {
            return new DialogUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWELFAREMEDAL: {
          if ("layout/dialog_welfare_medal_0".equals(tag)) {
            return new DialogWelfareMedalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_welfare_medal is invalid. Received: " + tag);
        }
        // The tag string checked in each case must equal, character for character, the key stored
        // for the same layout in InnerLayoutIdLookup. Otherwise getLayoutId and getDataBinder
        // would disagree about the same view.
        case  LAYOUT_FRAGMENTHOMEVS: {
          if ("layout/fragment_home_vs_0".equals(tag)) {
            return new FragmentHomeVsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_vs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYCENTER: {
          if ("layout/fragment_my_center_0".equals(tag)) {
            return new FragmentMyCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICE: {
          if ("layout/fragment_service_0".equals(tag)) {
            return new FragmentServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNIONDYNAMICS: {
          if ("layout/fragment_union_dynamics_0".equals(tag)) {
            return new FragmentUnionDynamicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_union_dynamics is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARING: {
          if ("layout/item_caring_0".equals(tag)) {
            return new ItemCaringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_caring is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCENTERCOUPON: {
          if ("layout/item_center_coupon_0".equals(tag)) {
            return new ItemCenterCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_center_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPANY: {
          if ("layout/item_company_0".equals(tag)) {
            return new ItemCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_company is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOUNTSHOP: {
          if ("layout/item_discount_shop_0".equals(tag)) {
            return new ItemDiscountShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discount_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEATURE: {
          if ("layout/item_feature_0".equals(tag)) {
            return new ItemFeatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOOD: {
          if ("layout/item_good_0".equals(tag)) {
            return new ItemGoodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_good is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMALLSORT: {
          if ("layout/item_mall_sort_0".equals(tag)) {
            return new ItemMallSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mall_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMODULELIST: {
          if ("layout/item_module_list_0".equals(tag)) {
            return new ItemModuleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_module_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMORENOTICE: {
          if ("layout/item_more_notice_0".equals(tag)) {
            return new ItemMoreNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_more_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNORMALCOMPANY: {
          if ("layout/item_normal_company_0".equals(tag)) {
            return new ItemNormalCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_normal_company is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTICE: {
          if ("layout/item_notice_0".equals(tag)) {
            return new ItemNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPUBLIC: {
          if ("layout/item_public_0".equals(tag)) {
            return new ItemPublicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_public is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCH: {
          if ("layout/item_search_0".equals(tag)) {
            return new ItemSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOP: {
          if ("layout/item_shop_0".equals(tag)) {
            return new ItemShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUNIT: {
          if ("layout/item_unit_0".equals(tag)) {
            return new ItemUnitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_unit is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINOTHERTYPE: {
          if ("layout/login_other_type_0".equals(tag)) {
            return new LoginOtherTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_other_type is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINREGISTER: {
          if ("layout/login_register_0".equals(tag)) {
            return new LoginRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_register is invalid. Received: " + tag);
        }
        // This is the highest local number, 43. A new layout would take 44 and need its own case
        // here, besides the constant, the lookup entry, the tag entry and a larger table capacity.
        case  LAYOUT_LOGINTOP: {
          if ("layout/login_top_0".equals(tag)) {
            return new LoginTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_top is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids this mapper does not know. Returning null, rather than throwing,
    // tells the caller that this mapper has no binding for the layout.
    return null;
  }

  /**
   * Handles layouts whose bindings span several root views. It validates the same way as the
   * single-view version, but no case builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array cannot supply a root tag, so the method returns before touching
    // views[0]; without this check views[0] would throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Reuses the same table as the single-view overload, so known and unknown layouts are told
    // apart the same way.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on the other views in the array are not examined.
      final Object tag = views[0].getTag();
      // For a known layout, a missing tag on the first view still fails loudly, just as in the
      // single-view overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every input, known or unknown. For any layout listed here, the only visible
    // effect of this overload is the exception when the first view has no tag.
    return null;
  }

  /**
   * Turns a root-view tag back into the R.layout resource id, or 0 when the tag is null or not one
   * of the 43 known tags.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null key is rejected up front, which keeps the 0 result for "unknown" consistent with the
    // other branch below.
    if (tag == null) {
      return 0;
    }
    // The map holds Integer values, so a miss comes back as null and must not be unboxed directly.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only after the null check, so an unknown tag such as "layout/item_good_1" gives 0
    // rather than a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding-variable id. SparseArray.get returns null for a missing key, so
   * any id outside 0 to 6 yields null rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, so callers may change it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh instance of the base adapters mapper is created on each call, and it is the only
    // dependency reported.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table behind convertBrIdToString. It is a nested static class, so the
   * table is built on first use of sKeys and not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 7 matches the seven entries put below, ids 0 through 6.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Id 0 is stored with the name "_all", so convertBrIdToString(0) returns "_all" rather than
      // null.
      sKeys.put(0, "_all");
      sKeys.put(1, "content");
      sKeys.put(2, "info");
      sKeys.put(3, "model");
      sKeys.put(4, "title");
      // "viewModel" and "viewmodel" are two separate entries with ids 5 and 6. Names are compared
      // case-sensitively, so each needs its own id.
      sKeys.put(5, "viewModel");
      sKeys.put(6, "viewmodel");
    }
  }

  /**
   * Backs getLayoutId with the reverse of the tag checks in getDataBinder, from tag string to
   * R.layout id. Like InnerBrLookup, it is filled only when first touched.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 43 tags stored below, one per layout in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(43);

    static {
      // Each key is the tag string that getDataBinder compares against, and each value is the
      // resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to a local number. For example,
      // "layout/activity_change_pwd_0" gives R.layout.activity_change_pwd, which gives 1, which
      // selects the ActivityChangePwdBindingImpl case.
      sKeys.put("layout/activity_change_pwd_0", R.layout.activity_change_pwd);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_notice_0", R.layout.activity_notice);
      sKeys.put("layout/activity_notice_more_0", R.layout.activity_notice_more);
      sKeys.put("layout/activity_search_goods_0", R.layout.activity_search_goods);
      sKeys.put("layout/activity_select_company_0", R.layout.activity_select_company);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/dialog_agreement_0", R.layout.dialog_agreement);
      sKeys.put("layout/dialog_change_weak_pwd_0", R.layout.dialog_change_weak_pwd);
      sKeys.put("layout/dialog_coupon_0", R.layout.dialog_coupon);
      sKeys.put("layout/dialog_coupon_normal_0", R.layout.dialog_coupon_normal);
      sKeys.put("layout/dialog_finance_0", R.layout.dialog_finance);
      sKeys.put("layout/dialog_msg_0", R.layout.dialog_msg);
      sKeys.put("layout/dialog_msg_medal_0", R.layout.dialog_msg_medal);
      sKeys.put("layout/dialog_normal_company_0", R.layout.dialog_normal_company);
      sKeys.put("layout/dialog_permission_setting_0", R.layout.dialog_permission_setting);
      sKeys.put("layout/dialog_popup_0", R.layout.dialog_popup);
      sKeys.put("layout/dialog_privacy_policy_0", R.layout.dialog_privacy_policy);
      sKeys.put("layout/dialog_upgrade_0", R.layout.dialog_upgrade);
      sKeys.put("layout/dialog_welfare_medal_0", R.layout.dialog_welfare_medal);
      sKeys.put("layout/fragment_home_vs_0", R.layout.fragment_home_vs);
      sKeys.put("layout/fragment_my_center_0", R.layout.fragment_my_center);
      sKeys.put("layout/fragment_service_0", R.layout.fragment_service);
      sKeys.put("layout/fragment_union_dynamics_0", R.layout.fragment_union_dynamics);
      sKeys.put("layout/item_caring_0", R.layout.item_caring);
      sKeys.put("layout/item_center_coupon_0", R.layout.item_center_coupon);
      sKeys.put("layout/item_company_0", R.layout.item_company);
      sKeys.put("layout/item_discount_shop_0", R.layout.item_discount_shop);
      sKeys.put("layout/item_feature_0", R.layout.item_feature);
      sKeys.put("layout/item_good_0", R.layout.item_good);
      sKeys.put("layout/item_mall_sort_0", R.layout.item_mall_sort);
      sKeys.put("layout/item_module_list_0", R.layout.item_module_list);
      sKeys.put("layout/item_more_notice_0", R.layout.item_more_notice);
      sKeys.put("layout/item_normal_company_0", R.layout.item_normal_company);
      sKeys.put("layout/item_notice_0", R.layout.item_notice);
      sKeys.put("layout/item_public_0", R.layout.item_public);
      sKeys.put("layout/item_search_0", R.layout.item_search);
      sKeys.put("layout/item_shop_0", R.layout.item_shop);
      sKeys.put("layout/item_unit_0", R.layout.item_unit);
      sKeys.put("layout/login_other_type_0", R.layout.login_other_type);
      sKeys.put("layout/login_register_0", R.layout.login_register);
      // Last of the 43 entries. HashMap.put replaces the value for a repeated key, so a duplicated
      // tag here would silently point one tag at the later layout.
      sKeys.put("layout/login_top_0", R.layout.login_top);
    }
  }
}
