/*
 * Declares the Dagger component tree that Hilt uses for the app: one @Singleton root, SingletonC,
 * and seven subcomponents beneath it. Each builder module attaches a child to whichever component
 * lists it, giving SingletonC over ActivityRetainedC and ServiceC, ActivityRetainedC over
 * ViewModelC and ActivityC, ActivityC over FragmentC and ViewC, and FragmentC over
 * ViewWithFragmentC. The injector and entry-point interfaces each component implements decide
 * which methods Dagger must provide on it, and so which classes are injected at which level.
 */
package com.norriren;

import com.norriren.di.NetworkModule;
import com.norriren.notifications.NorrirenFirebaseMessagingService_GeneratedInjector;
import com.norriren.ui.viewmodel.AdminDashboardViewModel_HiltModules;
import com.norriren.ui.viewmodel.AgencyDashboardViewModel_HiltModules;
import com.norriren.ui.viewmodel.AuctionRegistrationViewModel_HiltModules;
import com.norriren.ui.viewmodel.AuthPreferencesViewModel_HiltModules;
import com.norriren.ui.viewmodel.AuthViewModel_HiltModules;
import com.norriren.ui.viewmodel.CommissionerAuctionDetailViewModel_HiltModules;
import com.norriren.ui.viewmodel.CommissionerDashboardViewModel_HiltModules;
import com.norriren.ui.viewmodel.ConsentsViewModel_HiltModules;
import com.norriren.ui.viewmodel.CreateEditPropertyViewModel_HiltModules;
import com.norriren.ui.viewmodel.EditProfileViewModel_HiltModules;
import com.norriren.ui.viewmodel.FavoritesViewModel_HiltModules;
import com.norriren.ui.viewmodel.GuestPropertiesViewModel_HiltModules;
import com.norriren.ui.viewmodel.HomeViewModel_HiltModules;
import com.norriren.ui.viewmodel.MyBidsViewModel_HiltModules;
import com.norriren.ui.viewmodel.NotificationAlertViewModel_HiltModules;
import com.norriren.ui.viewmodel.ProfileViewModel_HiltModules;
import com.norriren.ui.viewmodel.PropertiesListViewModel_HiltModules;
import com.norriren.ui.viewmodel.PropertyDetailViewModel_HiltModules;
import com.norriren.ui.viewmodel.SearchViewModel_HiltModules;
import com.norriren.ui.viewmodel.SubscriptionViewModel_HiltModules;
import com.norriren.ui.viewmodel.UserNotificationsViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class NorrirenApplication_HiltComponents {
  /**
   * Private constructor, because the class only groups the nested component and module types and
   * is never instantiated.
   */
  private NorrirenApplication_HiltComponents() {
  }

  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ActivityRetainedC lists this module, so activity components hang under the retained component
   * rather than directly under SingletonC.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * SingletonC lists this module, which makes ServiceC a direct child of the root.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Has no modules, so everything it injects comes from FragmentC and that component's ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Because it implements MainActivity_GeneratedInjector, Dagger must supply injectMainActivity
   * here, which sets MainActivity's authPreferences and authRepository fields. Both types must
   * therefore be bindable from this component or an ancestor, or the graph fails to build. Its
   * modules make it the parent of FragmentC and ViewC, and its entry-point interfaces let Hilt
   * obtain ViewModel factories and child builders from an activity component.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // This Builder, like every nested Builder here, adds no methods of its own. It exists as the
    // type that a builder module's @Binds maps to Hilt's builder interface.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Implements no app injector interface. It parents ViewWithFragmentC and exposes Hilt's fragment
   * ViewModel-factory entry point.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Has no modules and no app injector, so its bindings come only from ActivityC and above.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A sibling of ActivityC under ActivityRetainedC, so ViewModels can use retained and singleton
   * bindings but not those that exist only in ActivityC. Each of the 21 BindsModule entries
   * matches, name for name, a KeyModule in ActivityRetainedC's list, and the two lists must be
   * kept in step.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          AdminDashboardViewModel_HiltModules.BindsModule.class,
          AgencyDashboardViewModel_HiltModules.BindsModule.class,
          AuctionRegistrationViewModel_HiltModules.BindsModule.class,
          AuthPreferencesViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          CommissionerAuctionDetailViewModel_HiltModules.BindsModule.class,
          CommissionerDashboardViewModel_HiltModules.BindsModule.class,
          ConsentsViewModel_HiltModules.BindsModule.class,
          CreateEditPropertyViewModel_HiltModules.BindsModule.class,
          EditProfileViewModel_HiltModules.BindsModule.class,
          FavoritesViewModel_HiltModules.BindsModule.class,
          GuestPropertiesViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          MyBidsViewModel_HiltModules.BindsModule.class,
          NotificationAlertViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          PropertiesListViewModel_HiltModules.BindsModule.class,
          PropertyDetailViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SubscriptionViewModel_HiltModules.BindsModule.class,
          UserNotificationsViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installs the builder modules for both ViewModelC and ActivityC, which makes it their shared
   * parent. It also installs the lifecycle module used by Hilt's retained-component manager. The
   * 21 KeyModules sit here, one level above ViewModelC, where the matching BindsModules are
   * installed.
   */
  @Subcomponent(
      modules = {
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityCBuilderModule.class,
          AdminDashboardViewModel_HiltModules.KeyModule.class,
          AgencyDashboardViewModel_HiltModules.KeyModule.class,
          AuctionRegistrationViewModel_HiltModules.KeyModule.class,
          AuthPreferencesViewModel_HiltModules.KeyModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          CommissionerAuctionDetailViewModel_HiltModules.KeyModule.class,
          CommissionerDashboardViewModel_HiltModules.KeyModule.class,
          ConsentsViewModel_HiltModules.KeyModule.class,
          CreateEditPropertyViewModel_HiltModules.KeyModule.class,
          EditProfileViewModel_HiltModules.KeyModule.class,
          FavoritesViewModel_HiltModules.KeyModule.class,
          GuestPropertiesViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          MyBidsViewModel_HiltModules.KeyModule.class,
          NotificationAlertViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          PropertiesListViewModel_HiltModules.KeyModule.class,
          PropertyDetailViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SubscriptionViewModel_HiltModules.KeyModule.class,
          UserNotificationsViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC with no modules of its own; NorrirenFirebaseMessagingService gets bindings
   * from SingletonC only.
   */
  @Subcomponent
  public abstract static class ServiceC implements NorrirenFirebaseMessagingService_GeneratedInjector, ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ServiceCBuilderModule.class,
          ActivityRetainedCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements NorrirenApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }
}
