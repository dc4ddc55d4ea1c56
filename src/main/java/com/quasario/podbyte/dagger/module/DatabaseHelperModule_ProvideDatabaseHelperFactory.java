/*
 * Adapts DatabaseHelperModule.provideDatabaseHelper to the Factory interface; it has no
 * dependencies, only the module holding the Context. get() itself does not cache, so each call
 * constructs a new DatabaseHelper, and singleton reuse must come from whatever holds this factory.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.dao.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseHelperModule_ProvideDatabaseHelperFactory implements Factory<DatabaseHelper> {
  private final DatabaseHelperModule module;

  public DatabaseHelperModule_ProvideDatabaseHelperFactory(DatabaseHelperModule module) {
    this.module = module;
  }

  @Override
  public DatabaseHelper get() {
    return provideDatabaseHelper(module);
  }

  public static DatabaseHelperModule_ProvideDatabaseHelperFactory create(DatabaseHelperModule module) {
    return new DatabaseHelperModule_ProvideDatabaseHelperFactory(module);
  }

  public static DatabaseHelper provideDatabaseHelper(DatabaseHelperModule instance) {
    // If the module ever returns null, this throws a NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabaseHelper());
  }
}
