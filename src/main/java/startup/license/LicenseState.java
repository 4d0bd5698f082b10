/*
 * Stages of the license check; checkLicense acts only on start, dontAllow and error.
 */
package startup.license;

enum LicenseState {
    start,
    check,
    error,
    dontAllow,
    allow
}
