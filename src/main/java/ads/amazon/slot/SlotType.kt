/*
 * Enumerates two slot kinds, PRICE and SLOT, carrying no further data.
 */
package ads.amazon.slot

enum class SlotType {

    PRICE, SLOT

}
