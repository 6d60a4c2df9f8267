/*
 * Builds the ReportManager from the injector's context, the config store, the API client and the
 * report executor that ExecutorSource supplies.
 */
package app.core;

import com.vungle.warren.VungleApiClient;

import report.ReportManager;
import storage.ConfigStore;
import utility.ExecutorSource;

public class ReportProvider extends Injector.Provider {
   public final Injector injector;

   public ReportProvider(Injector injector) {
      injector.super();
      this.injector = injector;
   }

   @Override
   public Object create() {
      // The executor source is fetched once so that its report executor can be passed as the last
      // argument.
      ExecutorSource executors = this.injector.get(ExecutorSource.class);
      return new ReportManager(this.injector.context, this.injector.get(ConfigStore.class), this.injector.get(VungleApiClient.class), executors.getReportExecutor());
   }
}
