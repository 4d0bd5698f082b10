package startup.license;

/**
 * The result an allowed check hands on; nothing sets one yet.
 */
final class PendingResult {
}
