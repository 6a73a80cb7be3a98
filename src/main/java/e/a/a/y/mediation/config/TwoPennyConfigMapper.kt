/*
 * A class with no members, so its instances hold no state.
 */
package e.a.a.y.mediation.config

class TwoPennyConfigMapper
