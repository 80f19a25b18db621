package com.syrero.bamboodata.sharedFunctionality.deepLinks

/**
 * The outcome of checking a deep link against the current session (see DeepLinkHandler.resolve).
 */
enum class DeepLinkResult {
    Valid,
    MissingData,
    UnknownLinkType,
    LoggedInDomainOrEnvChanged,
    LoggedInPreLogin,
    LoggedOutEnvChanged,
}
