package koin.registry

import Am.Registry
import km.Koin
import rm.Module
import tm.Qualifier
import tm.TypeQualifier
import tm.qualifier
import vm.ParametersHolder

class ScopeRegistry(private val _koin: Koin) {
    /**
     * Qualifiers of the registered scopes
     */
    private val registeredScopes: MutableSet<TypeQualifier> = Registry.newSet()

    /**
     * Scopes saved mapped to their id
     */
    private val scopesById: MutableMap<String, ParametersHolder> = Registry.newMap()

    /**
     * Root Scope - main scope
     */
    private val rootScope: ParametersHolder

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
        registeredScopes.addAll(module.typeQualifiers())
    }

    fun getRootScope(): ParametersHolder {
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
        rootScope = ParametersHolder(
            rootQualifier,
            "_root_",
            true,
            _koin
        )

        // register root scope as declared in registry
        registeredScopes.add(rootScope.typeQualifier());

        // The root scope is stored under its own id, like any other scope.
        scopesById[rootScope.id()] = rootScope
    }
}
