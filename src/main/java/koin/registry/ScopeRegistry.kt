@file:OptIn(KoinInternalApi::class)

package koin.registry

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools

class ScopeRegistry(private val _koin: Koin) {
    /**
     * Qualifiers of the registered scopes
     */
    private val registeredScopes: MutableSet<Qualifier> = KoinPlatformTools.safeSet()

    /**
     * Scopes saved mapped to their id
     */
    private val scopesById: MutableMap<String, Scope> = KoinPlatformTools.safeHashMap()

    /**
     * Root Scope - main scope
     */
    private val rootScope: Scope

    /**
     * Load the given modules
     * @param modules list of modules declarations
     */
    fun loadModules(modules: Set<Module>) {
        for (module in modules) {
            addModule(module)
        }
    }

    /**
     * Registers the scope qualifiers of the given module
     * @param module - Module to add
     */
    private fun addModule(module: Module) {
        // A set, so a qualifier declared by several modules is kept only once.
        registeredScopes.addAll(module.scopes)
    }

    fun getRootScope(): Scope {
        return rootScope
    }

    companion object {
        /**
         * Root scope qualifier
         */
        val rootQualifier: Qualifier = qualifier("_root_")
    }

    /**
     * Runs after the property initializers above, so registeredScopes and scopesById already exist
     * when the root scope is added.
     */
    init {
        rootScope = Scope(
            rootQualifier,
            "_root_",
            true,
            _koin = _koin
        )

        // register root scope as declared in registry
        registeredScopes.add(rootScope.scopeQualifier);

        // The root scope is stored under its own id, like any other scope.
        scopesById[rootScope.id] = rootScope
    }
}
