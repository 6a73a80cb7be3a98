/*
 * Native controller that adds nothing beyond the AdsMediator members.
 */
package ads.mediator

interface NativeController : AdsMediator{

}
