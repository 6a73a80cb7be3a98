/*
 * Marker interface for consent setup, implemented by ConsentInitializer, with no members.
 */
package app.consent

interface Consent
