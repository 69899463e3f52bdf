package com.calsanix.core

/**
 * The backend environment a build targets. It is chosen at build time: current() is fixed, there
 * is no way to switch at runtime.
 */
enum class Environment {
    Dev,
    Test,
    ProdTest,
    Prod;

    fun isCurrent(): Boolean = this == current()

    fun description(): String = when (this) {
        Dev -> "Development"
        Test -> "Test"
        ProdTest -> "Production test"
        Prod -> "Production"
    }

    companion object {
        /**
         * Always Dev, so isCurrent() is true only for Dev.
         */
        fun current(): Environment = Dev
    }
}
