/*
 * Pairs the LanviTec API with a ProviderDi and delegates that interface's members to it.
 */
package e.a.a.lanvitec.provider.di

import mediation.rewarded.provider.ProviderDi
import app.util.LanviTecApi

internal class RewardedProviderDi(
    val lanviTec: LanviTecApi,
    providerDi: ProviderDi
) : ProviderDi by providerDi
