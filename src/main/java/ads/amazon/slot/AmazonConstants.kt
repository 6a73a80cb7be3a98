/*
 * Declares an empty class AmazonConstants with no members or state.
 */
package ads.amazon.slot

class AmazonConstants
