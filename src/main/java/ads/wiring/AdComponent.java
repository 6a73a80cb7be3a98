/*
 * Wires the object graph of one ad component: the constructor builds dozens of providers (zzeps,
 * read through get()) in dependency order. Each is built from providers of the enclosing
 * AppComponent, the request context, the ads config, or providers created earlier in the same
 * constructor. Many are wrapped in zzepg, and groups of listener providers are merged through
 * zzepo builders into set providers that feed the sources read by the accessor overrides. The
 * accessors never change the graph: they return one provider's value or build a new object from
 * several provider values on each call. The instances sharedState, signalsModule, pendingLoader
 * and sessionTracker belong to this component and are handed to several providers, so those
 * providers work on the same objects.
 */
package ads.wiring;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzp;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.internal.ads.zzaij;
import com.google.android.gms.internal.ads.zzamq;
import com.google.android.gms.internal.ads.zzawq;
import com.google.android.gms.internal.ads.zzawu;
import com.google.android.gms.internal.ads.zzazj;
import com.google.android.gms.internal.ads.zzbdv;
import com.google.android.gms.internal.ads.zzbjv;
import com.google.android.gms.internal.ads.zzbjz;
import com.google.android.gms.internal.ads.zzbka;
import com.google.android.gms.internal.ads.zzbkf;
import com.google.android.gms.internal.ads.zzbkg;
import com.google.android.gms.internal.ads.zzbki;
import com.google.android.gms.internal.ads.zzbkj;
import com.google.android.gms.internal.ads.zzbkl;
import com.google.android.gms.internal.ads.zzbkm;
import com.google.android.gms.internal.ads.zzbkn;
import com.google.android.gms.internal.ads.zzbko;
import com.google.android.gms.internal.ads.zzbkp;
import com.google.android.gms.internal.ads.zzbkq;
import com.google.android.gms.internal.ads.zzbks;
import com.google.android.gms.internal.ads.zzbkw;
import com.google.android.gms.internal.ads.zzbob;
import com.google.android.gms.internal.ads.zzbor;
import com.google.android.gms.internal.ads.zzbos;
import com.google.android.gms.internal.ads.zzbot;
import com.google.android.gms.internal.ads.zzbou;
import com.google.android.gms.internal.ads.zzbov;
import com.google.android.gms.internal.ads.zzbow;
import com.google.android.gms.internal.ads.zzbox;
import com.google.android.gms.internal.ads.zzboy;
import com.google.android.gms.internal.ads.zzbpp;
import com.google.android.gms.internal.ads.zzbpq;
import com.google.android.gms.internal.ads.zzbpr;
import com.google.android.gms.internal.ads.zzbps;
import com.google.android.gms.internal.ads.zzbpt;
import com.google.android.gms.internal.ads.zzbpu;
import com.google.android.gms.internal.ads.zzbpv;
import com.google.android.gms.internal.ads.zzbpx;
import com.google.android.gms.internal.ads.zzbpy;
import com.google.android.gms.internal.ads.zzbpz;
import com.google.android.gms.internal.ads.zzbqa;
import com.google.android.gms.internal.ads.zzbqb;
import com.google.android.gms.internal.ads.zzbqc;
import com.google.android.gms.internal.ads.zzbqe;
import com.google.android.gms.internal.ads.zzbqf;
import com.google.android.gms.internal.ads.zzbqg;
import com.google.android.gms.internal.ads.zzbqh;
import com.google.android.gms.internal.ads.zzbqi;
import com.google.android.gms.internal.ads.zzbqj;
import com.google.android.gms.internal.ads.zzbqk;
import com.google.android.gms.internal.ads.zzbql;
import com.google.android.gms.internal.ads.zzbqm;
import com.google.android.gms.internal.ads.zzbqu;
import com.google.android.gms.internal.ads.zzbqv;
import com.google.android.gms.internal.ads.zzbra;
import com.google.android.gms.internal.ads.zzbrp;
import com.google.android.gms.internal.ads.zzbrq;
import com.google.android.gms.internal.ads.zzbrr;
import com.google.android.gms.internal.ads.zzbrt;
import com.google.android.gms.internal.ads.zzbru;
import com.google.android.gms.internal.ads.zzbrv;
import com.google.android.gms.internal.ads.zzbry;
import com.google.android.gms.internal.ads.zzbsb;
import com.google.android.gms.internal.ads.zzbsf;
import com.google.android.gms.internal.ads.zzbsg;
import com.google.android.gms.internal.ads.zzbsi;
import com.google.android.gms.internal.ads.zzbsj;
import com.google.android.gms.internal.ads.zzbsl;
import com.google.android.gms.internal.ads.zzbsm;
import com.google.android.gms.internal.ads.zzbsn;
import com.google.android.gms.internal.ads.zzbso;
import com.google.android.gms.internal.ads.zzbsp;
import com.google.android.gms.internal.ads.zzbsu;
import com.google.android.gms.internal.ads.zzbsv;
import com.google.android.gms.internal.ads.zzbtd;
import com.google.android.gms.internal.ads.zzbte;
import com.google.android.gms.internal.ads.zzbtg;
import com.google.android.gms.internal.ads.zzbtj;
import com.google.android.gms.internal.ads.zzbtr;
import com.google.android.gms.internal.ads.zzbtw;
import com.google.android.gms.internal.ads.zzbtx;
import com.google.android.gms.internal.ads.zzbty;
import com.google.android.gms.internal.ads.zzbub;
import com.google.android.gms.internal.ads.zzbul;
import com.google.android.gms.internal.ads.zzbvr;
import com.google.android.gms.internal.ads.zzbvs;
import com.google.android.gms.internal.ads.zzbvt;
import com.google.android.gms.internal.ads.zzbvv;
import com.google.android.gms.internal.ads.zzbvw;
import com.google.android.gms.internal.ads.zzbvz;
import com.google.android.gms.internal.ads.zzbxm;
import com.google.android.gms.internal.ads.zzbxn;
import com.google.android.gms.internal.ads.zzbxr;
import com.google.android.gms.internal.ads.zzbxu;
import com.google.android.gms.internal.ads.zzbxv;
import com.google.android.gms.internal.ads.zzbxx;
import com.google.android.gms.internal.ads.zzbxy;
import com.google.android.gms.internal.ads.zzbxz;
import com.google.android.gms.internal.ads.zzbyc;
import com.google.android.gms.internal.ads.zzbyd;
import com.google.android.gms.internal.ads.zzbye;
import com.google.android.gms.internal.ads.zzbyf;
import com.google.android.gms.internal.ads.zzbyg;
import com.google.android.gms.internal.ads.zzbyi;
import com.google.android.gms.internal.ads.zzbym;
import com.google.android.gms.internal.ads.zzbyn;
import com.google.android.gms.internal.ads.zzbyt;
import com.google.android.gms.internal.ads.zzbzc;
import com.google.android.gms.internal.ads.zzbzd;
import com.google.android.gms.internal.ads.zzbzf;
import com.google.android.gms.internal.ads.zzbzg;
import com.google.android.gms.internal.ads.zzbzi;
import com.google.android.gms.internal.ads.zzbzj;
import com.google.android.gms.internal.ads.zzbzk;
import com.google.android.gms.internal.ads.zzbzl;
import com.google.android.gms.internal.ads.zzbzm;
import com.google.android.gms.internal.ads.zzbzo;
import com.google.android.gms.internal.ads.zzbzq;
import com.google.android.gms.internal.ads.zzbzr;
import com.google.android.gms.internal.ads.zzbzs;
import com.google.android.gms.internal.ads.zzbzt;
import com.google.android.gms.internal.ads.zzbzu;
import com.google.android.gms.internal.ads.zzbzv;
import com.google.android.gms.internal.ads.zzbzy;
import com.google.android.gms.internal.ads.zzcaf;
import com.google.android.gms.internal.ads.zzcah;
import com.google.android.gms.internal.ads.zzcaj;
import com.google.android.gms.internal.ads.zzcak;
import com.google.android.gms.internal.ads.zzcal;
import com.google.android.gms.internal.ads.zzcam;
import com.google.android.gms.internal.ads.zzcao;
import com.google.android.gms.internal.ads.zzcgz;
import com.google.android.gms.internal.ads.zzcha;
import com.google.android.gms.internal.ads.zzchc;
import com.google.android.gms.internal.ads.zzchd;
import com.google.android.gms.internal.ads.zzche;
import com.google.android.gms.internal.ads.zzchm;
import com.google.android.gms.internal.ads.zzchr;
import com.google.android.gms.internal.ads.zzcie;
import com.google.android.gms.internal.ads.zzcih;
import com.google.android.gms.internal.ads.zzcii;
import com.google.android.gms.internal.ads.zzcij;
import com.google.android.gms.internal.ads.zzcik;
import com.google.android.gms.internal.ads.zzckd;
import com.google.android.gms.internal.ads.zzcke;
import com.google.android.gms.internal.ads.zzcuz;
import com.google.android.gms.internal.ads.zzcvc;
import com.google.android.gms.internal.ads.zzcvv;
import com.google.android.gms.internal.ads.zzcvw;
import com.google.android.gms.internal.ads.zzcwb;
import com.google.android.gms.internal.ads.zzdmu;
import com.google.android.gms.internal.ads.zzdmz;
import com.google.android.gms.internal.ads.zzdnj;
import com.google.android.gms.internal.ads.zzdnv;
import com.google.android.gms.internal.ads.zzdny;
import com.google.android.gms.internal.ads.zzdqo;
import com.google.android.gms.internal.ads.zzdws;
import com.google.android.gms.internal.ads.zzdwt;
import com.google.android.gms.internal.ads.zzepg;
import com.google.android.gms.internal.ads.zzepo;
import com.google.android.gms.internal.ads.zzepq;
import com.google.android.gms.internal.ads.zzeps;
import com.google.android.gms.internal.ads.zzqr;
import com.google.android.gms.internal.ads.zzqu;
import com.google.android.gms.internal.ads.zzva;

import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/**
 * Implements zzche's accessors on top of the graph built below. The constructor sets every zzeps
 * field; only appComponent, sharedState, signalsModule, requestContext, adsConfig, pendingLoader
 * and sessionTracker hold something other than a provider.
 */
public final class AdComponent extends zzche {
	/**
	 * Source of application-level providers: contexts, coreComponent fields and the listener and
	 * listener-set providers that the set builders in the constructor merge with this component's
	 * own providers.
	 */
	public final AppComponent appComponent;
	/**
	 * One instance handed to clickSignals, adActionSource and overlayEvents, so all three are
	 * built around the same object.
	 */
	public final zzbpx sharedState = new zzbpx();
	/**
	 * Read only when building customSignals, alongside the gray_api provider.
	 */
	public final zzcik signalsModule = new zzcik();
	/**
	 * Feeds appRequestParams, adSource and adViewSink in the constructor, and is read again in k()
	 * through the static zzbow.a, zzbor.a and zzbou.a calls.
	 */
	public final zzbos requestContext;
	/**
	 * Passed to many providers (fetchConfig, viewReporter, adSettingsSet, adLayoutSet,
	 * adActionEvents and others). In k() it is also assigned to a zzbzc variable, so its a and b
	 * fields and its b(...) method come from that type.
	 */
	public final zzchd adsConfig;
	/**
	 * Its only consumer is internalAdSource (zzbpy), which pairs it with the application context
	 * and contentProvider2.
	 */
	public final zzbpv pendingLoader;
	/**
	 * Handed only to zzbrq.a, whose result becomes contentProvider2.
	 */
	public final zzbrr sessionTracker;
	/**
	 * Set first in the constructor because most later providers take it as an argument.
	 */
	public zzeps<zzdmu> appRequestParams;
	/**
	 * Raw-typed; it holds the wrapped context source that clickSignals and adActionSource both
	 * use.
	 */
	public zzeps contextProvider;
	public zzeps<zzbxy<zzbsp>> clickSignals;
	public zzeps<zzamq> adResponseBuilder;
	public zzeps<JSONObject> jsonProvider;
	public zzeps<zzqr> requestParamsProvider;
	public zzeps<zzbkg> networkSignalsProvider;
	public zzeps<zzbjz> adProviderConfig;
	public zzeps<zzbki> adProviderParams;
	/**
	 * Provides a whole set rather than one element, so it joins signalsSet through the set side
	 * (b) of its builder.
	 */
	public zzeps<Set<zzbxy<zzbsp>>> adProviderConfig2;
	public zzeps<zzbdv> fetchConfig;
	public zzeps<zzcii> gray_api;
	public zzeps<zzbxy<zzbsp>> customSignals;
	/**
	 * Merged from two single-element providers and three set providers; bundleSource is built from
	 * it.
	 */
	public zzeps<Set<zzbxy<zzbsp>>> signalsSet;
	public zzeps<zzbso> bundleSource;
	public zzeps<zzbul> executorSource;
	public zzeps<zzbxy<zzbru>> adViewProvider;
	/**
	 * Built directly from requestContext and never wrapped; adLoaderProvider and webViewFactory
	 * both take it.
	 */
	public zzeps<zzdnj> adSource;
	public zzeps<zzdmz> adViewSink;
	public zzeps<zzdnv> viewBinder;
	public zzeps<View> viewReporter;
	/**
	 * Shared by externalParamsProvider, pingEvents2, loaderClickEvents, adActionSink and
	 * loaderMeasureEvents, which each pair it with the shared executorFactory.
	 */
	public zzeps<zzbjv> adLoaderProvider;
	public zzeps<zzbxy<zzbru>> externalParamsProvider;
	/**
	 * Shared by inAppEvents, webViewClickEvents, webViewPlaybackEvents and eventSources2.
	 */
	public zzeps<zzcke> webViewFactory;
	public zzeps<zzbxy<zzbsm>> inAppEvents;
	public zzeps<zzbxy<zzbsm>> bannerEvents;
	public zzeps<zzbxy<zzbub>> interstitialEvents;
	public zzeps<Set<zzbxy<zzbub>>> videoEventSet2;
	public zzeps<zzbtw> videoEvents;
	public zzeps<zzbxy<zzbsm>> pingEvents;
	public zzeps<zzbxy<zzbsm>> pingEvents2;
	public zzeps<Set<zzbxy<zzbsm>>> adEventSet2;
	public zzeps<Set<zzbxy<zzbsm>>> pingEventSet;
	/**
	 * Built from pingEventSet; d(), adSettingsProvider, landingContent and the objects built in
	 * f(), g() and n() all read it.
	 */
	public zzeps<zzbsl> adPolicy;
	public zzeps<zzbqu> adSettingsProvider;
	public zzeps<Set<zzbxy<zzbru>>> adSettingsSet;
	public zzeps<zzawu> adOverlayFactory;
	public zzeps<View> adContainerView;
	public zzeps<zzcal> adLayoutProvider;
	public zzeps<zzbxy<zzbru>> adLayoutSet;
	public zzeps<Set<zzbxy<zzbru>>> adLayoutSet2;
	/**
	 * Built from the merged listener set adLayoutSet2; b(), adRenderProvider, contentHandler,
	 * contentRoot, landingContent, f(), g() and n() read it.
	 */
	public zzeps<zzbsu> adSignalsSource;
	public zzeps<zzbxy<zzva>> webViewClickEvents;
	public zzeps<zzbxy<zzva>> listenerClickEvents;
	public zzeps<zzbxy<zzva>> loaderClickEvents;
	public zzeps<Set<zzbxy<zzva>>> clickEventSet;
	/**
	 * Built from the merged click set; c(), contentRoot, landingContent, f(), g() and n() read it.
	 */
	public zzeps<zzbrt> rootState;
	public zzeps<zzbyg> adStateProvider;
	public zzeps<zzbxy<zzbyd>> adStateEvents;
	public zzeps<Set<zzbxy<zzbyd>>> adStateEventSet;
	public zzeps<zzbyc> adStateSink;
	public zzeps<zzbxy<zzbtj>> adActionSource;
	public zzeps<zzbxy<zzbtj>> adActionSink;
	public zzeps<zzcah> adActionProvider;
	public zzeps<zzbxy<zzbtj>> adActionEvents;
	public zzeps<zzbxy<zzbtj>> layoutActionEvents;
	public zzeps<Set<zzbxy<zzbtj>>> adActionSet;
	public zzeps<zzbte> adRenderSource;
	public zzeps<zzbov> adRenderProvider;
	public zzeps<zzbxy<zzp>> overlayEvents;
	public zzeps<zzbxy<zzp>> listenerOverlayEvents;
	public zzeps<Set<zzbxy<zzp>>> sessionOverlayEvents;
	public zzeps<zzbxy<zzp>> layoutOverlayEvents;
	public zzeps<Set<zzbxy<zzp>>> overlayEventSet;
	/**
	 * Built from the merged overlay set; j(), eventHookProvider, contentRoot, landingContent, f(),
	 * g() and n() read it.
	 */
	public zzeps<zzbtr> trackingSource;
	public zzeps<Set<zzbxy<VideoController.VideoLifecycleCallbacks>>> videoLifecycleSet;
	public zzeps<zzbyn> videoLifecycleSource;
	public zzeps<zzbxy<zzbvz>> webViewPlaybackEvents;
	public zzeps<Set<zzbxy<zzbvz>>> settingsPlaybackEvents;
	public zzeps<Set<zzbxy<zzbvz>>> playbackEventSet;
	public zzeps<zzbvv> playbackSource;
	public zzeps<zzbxy<zzbsi>> measureEvents;
	public zzeps<zzbxy<zzbsi>> loaderMeasureEvents;
	public zzeps<Set<zzbxy<zzbsi>>> settingsMeasureEvents;
	public zzeps<Set<zzbxy<zzbsi>>> measureEventSet;
	public zzeps<zzbsf> measureSource;
	public zzeps<zzbxy<zzbry>> eventSources2;
	public zzeps<Set<zzbxy<zzbry>>> eventSourceSet;
	/**
	 * Combines measureSource with eventSourceSet; read by f(), g(), n(), landingContent and k().
	 */
	public zzeps<zzbsb> eventSource;
	public zzeps<zzcaj> eventProvider;
	public zzeps<Set<zzbxy<zzbxr>>> eventHookSet;
	public zzeps<Set<zzbxy<zzbxr>>> eventHookSet2;
	public zzeps<zzbxu> eventHookSource;
	public zzeps<zzbzv> eventHookProvider;
	public zzeps<zzcha> contentHandler;
	public zzeps<zzbxy<zzaij>> contentEvents2;
	public zzeps<Set<zzbxy<zzaij>>> contentEventSet;
	public zzeps<zzbyi> contentProvider;
	public zzeps<Set<zzbxy<zzqu>>> sessionParamsEvents;
	public zzeps<Set<zzbxy<zzqu>>> paramsEventSet;
	public zzeps<zzbxx> jsonParamsProvider;
	public zzeps<zzawq> contentProvider2;
	public zzeps<zza> internalAdProvider;
	public zzeps<zzbxy<zzbvs>> videoStateEvents;
	public zzeps<Set<zzbxy<zzbvs>>> videoStateSet;
	public zzeps<zzbvr> videoStateSource;
	/**
	 * Built last but one, because its factory takes sixteen providers that must all exist first.
	 */
	public zzeps<zzchr> contentRoot;
	/**
	 * Built last from ten sources, in the same order n() passes them to zzcvw.
	 */
	public zzeps<zzcuz> landingContent;

	/**
	 * Each assignment uses only fields assigned above it. A field read before it is set is still
	 * null, and that null would be captured by the provider built from it, so reordering steps
	 * means checking every later use.
	 */
	public AdComponent(AppComponent appComponent, zzbos requestContext, zzchd adsConfig, ConstructorMarker marker) {
		this.appComponent = appComponent;
		this.requestContext = requestContext;
		this.adsConfig = adsConfig;
		this.pendingLoader = new zzbpv();
		this.sessionTracker = new zzbrr();
		// Assigns the field and keeps a local of type zzbor in one expression, so zzbra below gets
		// the concrete type while the field keeps its zzeps type.
		zzbor requestParamsFactory = (zzbor) (this.appRequestParams = new zzbor(requestContext));
		// Combines the application context provider, the request params factory and
		// coreComponent.Y.
		zzeps contextSource = new zzbra(appComponent.applicationContextProvider, requestParamsFactory, appComponent.coreComponent.Y);
		Object uninitialized = zzepg.c;
		// Providers that are not already double-checked get wrapped so their value is created once.
		if (!(contextSource instanceof zzepg)) {
			contextSource = new zzepg<>(contextSource);
		}
		this.contextProvider = contextSource;
		// Takes the local contextSource after wrapping, so clickSignals and adActionSource (built
		// later from contextProvider) receive the same provider object.
		zzeps clickSource = new zzbqm(this.sharedState, contextSource);
		// The same wrap-unless-already-zzepg rule as the if blocks, written as a conditional
		// expression; both forms behave alike.
		this.clickSignals = !(clickSource instanceof zzepg) ? new zzepg<>(clickSource) : clickSource;
		zzeps responseSource = new zzbkn(appComponent.coreComponent.Z);
		this.adResponseBuilder = !(responseSource instanceof zzepg) ? new zzepg<>(responseSource) : responseSource;
		// Depends only on appRequestParams, which is why it can be built this early.
		zzeps jsonSource = new zzbkw(this.appRequestParams);
		if (!(jsonSource instanceof zzepg)) {
			jsonSource = new zzepg<>(jsonSource);
		}
		this.jsonProvider = jsonSource;
		// Receives the wrapped jsonSource local rather than the raw zzbkw, so it shares the one
		// provider also stored in jsonProvider.
		zzeps paramsSource = new zzbko(this.appRequestParams, appComponent.coreComponent.l, jsonSource, ParamsSourceFactory.INSTANCE);
		if (!(paramsSource instanceof zzepg)) {
			paramsSource = new zzepg<>(paramsSource);
		}
		this.requestParamsProvider = paramsSource;
		// Uses the wrapped paramsSource, the same object stored in requestParamsProvider.
		zzeps networkSource = new zzbkf(appComponent.contextProvider, paramsSource);
		this.networkSignalsProvider = !(networkSource instanceof zzepg) ? new zzepg<>(networkSource) : networkSource;
		// Combines requestParamsProvider and adResponseBuilder with a fixed factory instance.
		zzeps configSource = new zzbkm(this.requestParamsProvider, this.adResponseBuilder, (zzeps) ConfigSourceFactory.INSTANCE);
		if (!(configSource instanceof zzepg)) {
			configSource = new zzepg<>(configSource);
		}
		this.adProviderConfig = configSource;
		// adProviderParams is built here and later feeds adProviderConfig2, adEventSet2,
		// sessionOverlayEvents, sessionParamsEvents and contentRoot.
		zzeps sessionSource = zzbkj.a(this.adResponseBuilder, this.networkSignalsProvider, appComponent.coreComponent.d, configSource, appComponent.coreComponent.h);
		if (!(sessionSource instanceof zzepg)) {
			sessionSource = new zzepg<>(sessionSource);
		}
		this.adProviderParams = sessionSource;
		// A single instance, cast to zzeps and passed to many providers below, so they all share
		// it.
		zzdqo executorFactory = ExecutorFactory.INSTANCE;
		// zzbkq, zzbkl, zzbks and zzbkp below each take the same three inputs (adProviderParams,
		// executorFactory, jsonProvider). Each fills a field that provides a set.
		zzeps configSetSource = new zzbkq(sessionSource, (zzeps) executorFactory, this.jsonProvider);
		this.adProviderConfig2 = !(configSetSource instanceof zzepg) ? new zzepg<>(configSetSource) : configSetSource;
		// fetchConfig, gray_api and customSignals form a chain built from adsConfig; none of the
		// three is wrapped.
		zzbzt fetchSource = (zzbzt) (this.fetchConfig = new zzbzt(adsConfig));
		zzcih webViewSignals = (zzcih) (this.gray_api = new zzcih(fetchSource));
		this.customSignals = new zzcij(this.signalsModule, webViewSignals);
		// The two counts passed match the entries added afterwards: here 2 single-element
		// providers go into a (clickSignals, customSignals) and 3 set providers go into b. Every
		// builder in this constructor keeps that pattern, so adding or removing an entry goes with
		// changing the matching count.
		zzepq signalSetBuilder = zzepo.a(2, 3);
		signalSetBuilder.b.add(appComponent.appSignalSet);
		signalSetBuilder.b.add(appComponent.moduleSignalSet);
		signalSetBuilder.a.add(this.clickSignals);
		signalSetBuilder.b.add(this.adProviderConfig2);
		signalSetBuilder.a.add(this.customSignals);
		// Assigns the built set provider to the field and keeps a typed local for bundleSource in
		// the same expression.
		zzepo signalSetFactory = (zzepo) (this.signalsSet = signalSetBuilder.a());
		zzeps bundleSourceFactory = new zzbsv(signalSetFactory);
		// bundleSource is read by a(), eventProvider, contentRoot and k().
		this.bundleSource = !(bundleSourceFactory instanceof zzepg) ? new zzepg<>(bundleSourceFactory) : bundleSourceFactory;
		// Built with the static zzepg.a rather than the constructor. The resulting provider is
		// shared by adViewSource, bannerSource, interstitialSource, listenerClickSource,
		// listenerOverlaySource, listenerMeasureSource and k().
		zzeps listenerRegistry = this.executorSource = zzepg.a(ListenerRegistryFactory.INSTANCE);
		zzeps adViewSource = new zzbpz(listenerRegistry, appComponent.coreComponent.d);
		this.adViewProvider = !(adViewSource instanceof zzepg) ? new zzepg<>(adViewSource) : adViewSource;
		// adSource and adViewSink both come straight from requestContext and are stored unwrapped.
		this.adSource = new zzbow(requestContext);
		zzbot viewSinkFactory = (zzbot) (this.adViewSink = new zzbot(requestContext));
		// Combines coreComponent.B and C, appRequestParams and the zzbot local just created.
		zzdny binderFactory = new zzdny(appComponent.coreComponent.B, appComponent.coreComponent.C, this.appRequestParams, viewSinkFactory);
		zzeps binderSource;
		// Casting to Object keeps the instanceof test legal whatever the static relation between
		// zzdny and zzepg; the assignment in the true branch shows zzdny is itself a zzeps.
		if ((Object) binderFactory instanceof zzepg) {
			binderSource = binderFactory;
		} else {
			binderSource = new zzepg<>(binderFactory);
		}
		this.viewBinder = binderSource;
		// Assigns the field and keeps the zzbzu local that the loader factory takes.
		zzbzu reporterView = (zzbzu) (this.viewReporter = new zzbzu(adsConfig));
		// Takes eleven inputs, among them adSource, appRequestParams, the wrapped binderSource and
		// reporterView, so all of them must be built before this line.
		zzeps loaderSource = zzbka.a(appComponent.contextProvider, (zzeps) executorFactory, appComponent.coreComponent.f, this.adSource, this.appRequestParams, appComponent.requestTrackerProvider, binderSource, reporterView, appComponent.coreComponent.z, appComponent.loaderConfigProvider, appComponent.coreComponent.a0);
		if (!(loaderSource instanceof zzepg)) {
			loaderSource = new zzepg<>(loaderSource);
		}
		this.adLoaderProvider = loaderSource;
		// Stored unwrapped; it joins the listener set built at the adLayoutSet2 step.
		this.externalParamsProvider = new zzbps(loaderSource, (zzeps) executorFactory);
		// Built from app context, three coreComponent providers, adSource and appRequestParams;
		// appRequestParams and coreComponent.B are also inputs to binderFactory.
		zzeps webViewSource = zzckd.a(appComponent.contextProvider, appComponent.coreComponent.W, appComponent.coreComponent.D, this.adSource, this.appRequestParams, appComponent.coreComponent.B);
		if (!(webViewSource instanceof zzepg)) {
			webViewSource = new zzepg<>(webViewSource);
		}
		this.webViewFactory = webViewSource;
		zzeps inAppSource = new zzbqj(webViewSource, (zzeps) executorFactory);
		this.inAppEvents = !(inAppSource instanceof zzepg) ? new zzepg<>(inAppSource) : inAppSource;
		zzeps bannerSource = new zzbqe(this.executorSource, appComponent.coreComponent.d);
		this.bannerEvents = !(bannerSource instanceof zzepg) ? new zzepg<>(bannerSource) : bannerSource;
		zzeps interstitialSource = new zzbqi(this.executorSource, appComponent.coreComponent.d);
		this.interstitialEvents = !(interstitialSource instanceof zzepg) ? new zzepg<>(interstitialSource) : interstitialSource;
		// One single provider (interstitialEvents) and one app-level set go into videoEventSet2.
		zzepq metadataSetBuilder = zzepo.a(1, 1);
		metadataSetBuilder.b.add(appComponent.appMetadataListenerSet);
		metadataSetBuilder.a.add(this.interstitialEvents);
		zzepo metadataSetFactory = (zzepo) (this.videoEventSet2 = metadataSetBuilder.a());
		// videoEvents combines that merged set with appRequestParams; pingEvents below is built
		// from it.
		zzeps videoSource = new zzbty(metadataSetFactory, this.appRequestParams);
		if (!(videoSource instanceof zzepg)) {
			videoSource = new zzepg<>(videoSource);
		}
		this.videoEvents = videoSource;
		// pingEvents and pingEvents2 are stored unwrapped and both join pingEventSet.
		this.pingEvents = new zzbox(videoSource, (zzeps) executorFactory);
		this.pingEvents2 = new zzbpu(this.adLoaderProvider, (zzeps) executorFactory);
		zzeps sessionPingSource = new zzbkl(this.adProviderParams, (zzeps) executorFactory, this.jsonProvider);
		this.adEventSet2 = !(sessionPingSource instanceof zzepg) ? new zzepg<>(sessionPingSource) : sessionPingSource;
		// Six single providers go into a (two app-level listeners plus inAppEvents, bannerEvents,
		// pingEvents and pingEvents2) and three set providers into b.
		zzepq pingSetBuilder = zzepo.a(6, 3);
		pingSetBuilder.a.add(appComponent.appImpressionListener);
		pingSetBuilder.a.add(appComponent.moduleImpressionListener);
		pingSetBuilder.b.add(appComponent.appImpressionListenerSet);
		pingSetBuilder.b.add(appComponent.moduleImpressionListenerSet);
		pingSetBuilder.a.add(this.inAppEvents);
		pingSetBuilder.a.add(this.bannerEvents);
		pingSetBuilder.a.add(this.pingEvents);
		pingSetBuilder.a.add(this.pingEvents2);
		pingSetBuilder.b.add(this.adEventSet2);
		zzepo pingSetFactory = (zzepo) (this.pingEventSet = pingSetBuilder.a());
		// adPolicy is built from the nine-provider ping set.
		zzeps policySource = new zzbsn(pingSetFactory);
		if (!(policySource instanceof zzepg)) {
			policySource = new zzepg<>(policySource);
		}
		this.adPolicy = policySource;
		// adSettingsProvider feeds adSettingsSet, settingsPlaybackEvents, settingsMeasureEvents
		// and k().
		zzeps settingsSource = new zzbqv(policySource, this.appRequestParams, appComponent.coreComponent.f, (zzeps) executorFactory);
		if (!(settingsSource instanceof zzepg)) {
			settingsSource = new zzepg<>(settingsSource);
		}
		this.adSettingsProvider = settingsSource;
		this.adSettingsSet = new zzbzl(adsConfig, settingsSource);
		// The zzbzo and zzbzg locals are kept for zzcao.a below; the fields get the same objects.
		zzbzo overlayFactory = (zzbzo) (this.adOverlayFactory = new zzbzo(adsConfig, appComponent.contextProvider, appComponent.requestInfoProvider));
		zzbzg containerView = (zzbzg) (this.adContainerView = new zzbzg(adsConfig));
		// Shared by layoutSource and actionProviderSource.
		zzchm layoutConfig = LayoutConfigFactory.INSTANCE;
		// adLayoutProvider feeds adLayoutSet and is also read directly in k().
		zzeps layoutSource = zzcao.a(overlayFactory, appComponent.contextProvider, appComponent.coreComponent.v, containerView, layoutConfig);
		if (!(layoutSource instanceof zzepg)) {
			layoutSource = new zzepg<>(layoutSource);
		}
		this.adLayoutProvider = layoutSource;
		this.adLayoutSet = new zzbzq(adsConfig, layoutSource, (zzeps) executorFactory);
		// Five single providers (two app-level, adViewProvider, externalParamsProvider,
		// adLayoutSet) and three sets (two app-level, adSettingsSet).
		zzepq listenerSetBuilder = zzepo.a(5, 3);
		listenerSetBuilder.a.add(appComponent.appAdListener);
		listenerSetBuilder.b.add(appComponent.appAdListenerSet);
		listenerSetBuilder.b.add(appComponent.moduleAdListenerSet);
		listenerSetBuilder.a.add(appComponent.moduleAdListener);
		listenerSetBuilder.a.add(this.adViewProvider);
		listenerSetBuilder.a.add(this.externalParamsProvider);
		listenerSetBuilder.b.add(this.adSettingsSet);
		listenerSetBuilder.a.add(this.adLayoutSet);
		zzepo listenerSetFactory = (zzepo) (this.adLayoutSet2 = listenerSetBuilder.a());
		zzeps signalsSourceFactory = new zzbtd(listenerSetFactory);
		this.adSignalsSource = !(signalsSourceFactory instanceof zzepg) ? new zzepg<>(signalsSourceFactory) : signalsSourceFactory;
		// Three click sources come from different inputs: webViewFactory, executorSource with
		// coreComponent.d, and adLoaderProvider.
		zzeps webViewClickSource = new zzbqk(this.webViewFactory, (zzeps) executorFactory);
		this.webViewClickEvents = !(webViewClickSource instanceof zzepg) ? new zzepg<>(webViewClickSource) : webViewClickSource;
		zzeps listenerClickSource = new zzbqa(this.executorSource, appComponent.coreComponent.d);
		this.listenerClickEvents = !(listenerClickSource instanceof zzepg) ? new zzepg<>(listenerClickSource) : listenerClickSource;
		this.loaderClickEvents = new zzbpp(this.adLoaderProvider, (zzeps) executorFactory);
		// Five single providers and two app-level sets; the merged set builds rootState.
		zzepq clickSetBuilder = zzepo.a(5, 2);
		clickSetBuilder.a.add(appComponent.appClickListener);
		clickSetBuilder.a.add(appComponent.moduleClickListener);
		clickSetBuilder.b.add(appComponent.appClickListenerSet);
		clickSetBuilder.b.add(appComponent.moduleClickListenerSet);
		clickSetBuilder.a.add(this.webViewClickEvents);
		clickSetBuilder.a.add(this.listenerClickEvents);
		clickSetBuilder.a.add(this.loaderClickEvents);
		zzepo clickSetFactory = (zzepo) (this.clickEventSet = clickSetBuilder.a());
		zzeps rootSource = new zzbrv(clickSetFactory);
		this.rootState = !(rootSource instanceof zzepg) ? new zzepg<>(rootSource) : rootSource;
		// Starts a chain that ends at adStateSink: stateSource, then adStateEvents, then a
		// one-plus-one set, then zzbye.
		zzeps stateSource = new zzbyf(this.appRequestParams, appComponent.coreComponent.C);
		if (!(stateSource instanceof zzepg)) {
			stateSource = new zzepg<>(stateSource);
		}
		this.adStateProvider = stateSource;
		this.adStateEvents = new zzbpq(stateSource, (zzeps) executorFactory);
		zzepq stateSetBuilder = zzepo.a(1, 1);
		stateSetBuilder.b.add(appComponent.appStateListenerSet);
		stateSetBuilder.a.add(this.adStateEvents);
		zzepo stateSetFactory = (zzepo) (this.adStateEventSet = stateSetBuilder.a());
		zzeps stateSinkSource = new zzbye(stateSetFactory);
		// adStateSink is read only by e().
		this.adStateSink = !(stateSinkSource instanceof zzepg) ? new zzepg<>(stateSinkSource) : stateSinkSource;
		// Same inputs as clickSignals (sharedState and contextProvider) but a different factory,
		// zzbql.
		zzeps actionSource = new zzbql(this.sharedState, this.contextProvider);
		this.adActionSource = !(actionSource instanceof zzepg) ? new zzepg<>(actionSource) : actionSource;
		this.adActionSink = new zzbpt(this.adLoaderProvider, (zzeps) executorFactory);
		// adActionProvider feeds adActionEvents and layoutOverlayEvents.
		zzeps actionProviderSource = zzcak.a(appComponent.contextProvider, this.fetchConfig, this.appRequestParams, appComponent.coreComponent.l, layoutConfig);
		if (!(actionProviderSource instanceof zzepg)) {
			actionProviderSource = new zzepg<>(actionProviderSource);
		}
		this.adActionProvider = actionProviderSource;
		this.adActionEvents = new zzbzk(adsConfig, actionProviderSource);
		// Built by a static factory and stored unwrapped.
		this.layoutActionEvents = zzbzi.a(adsConfig, appComponent.applicationContextProvider, appComponent.coreComponent.l, this.appRequestParams, appComponent.requestInfoProvider);
		// Eight single providers (four app-level plus adActionSource, adActionSink,
		// adActionEvents, layoutActionEvents) and three app-level sets.
		zzepq actionSetBuilder = zzepo.a(8, 3);
		actionSetBuilder.a.add(appComponent.appActionListener);
		actionSetBuilder.a.add(appComponent.moduleActionListener);
		actionSetBuilder.a.add(appComponent.extraActionListener);
		actionSetBuilder.b.add(appComponent.appActionListenerSet);
		actionSetBuilder.b.add(appComponent.moduleActionListenerSet);
		actionSetBuilder.b.add(appComponent.extraActionListenerSet);
		actionSetBuilder.a.add(appComponent.lateActionListener);
		actionSetBuilder.a.add(this.adActionSource);
		actionSetBuilder.a.add(this.adActionSink);
		actionSetBuilder.a.add(this.adActionEvents);
		actionSetBuilder.a.add(this.layoutActionEvents);
		zzepo actionSetFactory = (zzepo) (this.adActionSet = actionSetBuilder.a());
		zzeps renderSource = new zzbtg(actionSetFactory);
		// adRenderSource is read by f(), g(), n(), landingContent and k().
		this.adRenderSource = !(renderSource instanceof zzepg) ? new zzepg<>(renderSource) : renderSource;
		// adRenderProvider depends only on adSignalsSource; overlayEvents and k() read it.
		zzeps renderProviderSource = new zzboy(this.adSignalsSource);
		if (!(renderProviderSource instanceof zzepg)) {
			renderProviderSource = new zzepg<>(renderProviderSource);
		}
		this.adRenderProvider = renderProviderSource;
		this.overlayEvents = new zzbqf(this.sharedState, renderProviderSource);
		zzeps listenerOverlaySource = new zzbqg(this.executorSource, appComponent.coreComponent.d);
		this.listenerOverlayEvents = !(listenerOverlaySource instanceof zzepg) ? new zzepg<>(listenerOverlaySource) : listenerOverlaySource;
		zzeps sessionOverlaySource = new zzbks(this.adProviderParams, (zzeps) executorFactory, this.jsonProvider);
		this.sessionOverlayEvents = !(sessionOverlaySource instanceof zzepg) ? new zzepg<>(sessionOverlaySource) : sessionOverlaySource;
		this.layoutOverlayEvents = new zzbzj(adsConfig, this.adActionProvider);
		// Three single providers and two sets; the set side mixes an app-level set with
		// sessionOverlayEvents.
		zzepq overlaySetBuilder = zzepo.a(3, 2);
		overlaySetBuilder.b.add(appComponent.appOverlayListenerSet);
		overlaySetBuilder.a.add(this.overlayEvents);
		overlaySetBuilder.a.add(this.listenerOverlayEvents);
		overlaySetBuilder.b.add(this.sessionOverlayEvents);
		overlaySetBuilder.a.add(this.layoutOverlayEvents);
		zzepo overlaySetFactory = (zzepo) (this.overlayEventSet = overlaySetBuilder.a());
		zzeps trackingSourceFactory = new zzbtx(overlaySetFactory);
		this.trackingSource = !(trackingSourceFactory instanceof zzepg) ? new zzepg<>(trackingSourceFactory) : trackingSourceFactory;
		// No single providers and one set, so videoLifecycleSet provides only the app-level
		// lifecycle callbacks.
		zzepq lifecycleSetBuilder = zzepo.a(0, 1);
		lifecycleSetBuilder.b.add(appComponent.appVideoLifecycleSet);
		zzepo lifecycleSetFactory = (zzepo) (this.videoLifecycleSet = lifecycleSetBuilder.a());
		zzeps lifecycleSource = new zzbyt(lifecycleSetFactory);
		this.videoLifecycleSource = !(lifecycleSource instanceof zzepg) ? new zzepg<>(lifecycleSource) : lifecycleSource;
		zzeps webViewPlaybackSource = new zzbqh(this.webViewFactory, (zzeps) executorFactory);
		this.webViewPlaybackEvents = !(webViewPlaybackSource instanceof zzepg) ? new zzepg<>(webViewPlaybackSource) : webViewPlaybackSource;
		this.settingsPlaybackEvents = new zzbzf(adsConfig, this.adSettingsProvider);
		// One web view playback provider and the settings-based set.
		zzepq playbackSetBuilder = zzepo.a(1, 1);
		playbackSetBuilder.a.add(this.webViewPlaybackEvents);
		playbackSetBuilder.b.add(this.settingsPlaybackEvents);
		zzepo playbackSetFactory = (zzepo) (this.playbackEventSet = playbackSetBuilder.a());
		zzeps playbackSourceFactory = new zzbvw(playbackSetFactory);
		this.playbackSource = !(playbackSourceFactory instanceof zzepg) ? new zzepg<>(playbackSourceFactory) : playbackSourceFactory;
		zzeps listenerMeasureSource = new zzbqb(this.executorSource, appComponent.coreComponent.d);
		this.measureEvents = !(listenerMeasureSource instanceof zzepg) ? new zzepg<>(listenerMeasureSource) : listenerMeasureSource;
		this.loaderMeasureEvents = new zzbpr(this.adLoaderProvider, (zzeps) executorFactory);
		this.settingsMeasureEvents = new zzbzd(adsConfig, this.adSettingsProvider);
		// Two single providers and two sets; the merged set builds measureSource, which stays
		// unwrapped.
		zzepq measureSetBuilder = zzepo.a(2, 2);
		measureSetBuilder.b.add(appComponent.appMeasureListenerSet);
		measureSetBuilder.a.add(this.measureEvents);
		measureSetBuilder.a.add(this.loaderMeasureEvents);
		measureSetBuilder.b.add(this.settingsMeasureEvents);
		zzepo measureSetFactory = (zzepo) (this.measureEventSet = measureSetBuilder.a());
		this.measureSource = new zzbsg(measureSetFactory);
		zzeps webViewEventSource = new zzbqc(this.webViewFactory, (zzeps) executorFactory);
		this.eventSources2 = !(webViewEventSource instanceof zzepg) ? new zzepg<>(webViewEventSource) : webViewEventSource;
		// A set builder with one single provider and no set providers.
		zzepq eventSetBuilder = zzepo.a(1, 0);
		eventSetBuilder.a.add(this.eventSources2);
		zzepo eventSetFactory = (zzepo) (this.eventSourceSet = eventSetBuilder.a());
		// eventSource is built from measureSource, the one-entry eventSourceSet and
		// executorFactory.
		zzeps eventSourceFactory = new zzbsj(this.measureSource, eventSetFactory, (zzeps) executorFactory);
		this.eventSource = !(eventSourceFactory instanceof zzepg) ? new zzepg<>(eventSourceFactory) : eventSourceFactory;
		// eventProvider depends on bundleSource; eventHookSet, eventHookSet2 and eventHookSource
		// follow in turn and end at eventHookProvider, read by i().
		zzeps eventProviderSource = new zzcam(this.bundleSource);
		if (!(eventProviderSource instanceof zzepg)) {
			eventProviderSource = new zzepg<>(eventProviderSource);
		}
		this.eventProvider = eventProviderSource;
		this.eventHookSet = new zzbzs(eventProviderSource);
		zzepq hookSetBuilder = zzepo.a(0, 1);
		hookSetBuilder.b.add(this.eventHookSet);
		zzepo hookSetFactory = (zzepo) (this.eventHookSet2 = hookSetBuilder.a());
		zzeps hookSource = new zzbxv(hookSetFactory);
		if (!(hookSource instanceof zzepg)) {
			hookSource = new zzepg<>(hookSource);
		}
		this.eventHookSource = hookSource;
		// Pairs trackingSource with the wrapped hook source.
		zzeps hookProviderSource = new zzbzy(this.trackingSource, hookSource);
		this.eventHookProvider = !(hookProviderSource instanceof zzepg) ? new zzepg<>(hookProviderSource) : hookProviderSource;
		// contentHandler builds on adSignalsSource and appRequestParams; contentEvents2,
		// contentEventSet and contentProvider follow.
		zzeps handlerSource = new zzcgz(this.adSignalsSource, this.appRequestParams);
		if (!(handlerSource instanceof zzepg)) {
			handlerSource = new zzepg<>(handlerSource);
		}
		this.contentHandler = handlerSource;
		this.contentEvents2 = new zzbzm(adsConfig, handlerSource);
		zzepq contentSetBuilder = zzepo.a(1, 0);
		contentSetBuilder.a.add(this.contentEvents2);
		zzepo contentSetFactory = (zzepo) (this.contentEventSet = contentSetBuilder.a());
		zzeps contentSourceFactory = new zzbym(contentSetFactory);
		this.contentProvider = !(contentSourceFactory instanceof zzepg) ? new zzepg<>(contentSourceFactory) : contentSourceFactory;
		// Another of the four providers built from adProviderParams, executorFactory and
		// jsonProvider.
		zzeps sessionParamsSource = new zzbkp(this.adProviderParams, (zzeps) executorFactory, this.jsonProvider);
		this.sessionParamsEvents = !(sessionParamsSource instanceof zzepg) ? new zzepg<>(sessionParamsSource) : sessionParamsSource;
		// Two set providers and no single ones; the result feeds jsonParamsProvider together with
		// the application context and appRequestParams.
		zzepq paramsSetBuilder = zzepo.a(0, 2);
		paramsSetBuilder.b.add(appComponent.appParamsListenerSet);
		paramsSetBuilder.b.add(this.sessionParamsEvents);
		zzepo paramsSetFactory = (zzepo) (this.paramsEventSet = paramsSetBuilder.a());
		zzeps jsonParamsSource = new zzbxz(appComponent.applicationContextProvider, paramsSetFactory, this.appRequestParams);
		this.jsonParamsProvider = !(jsonParamsSource instanceof zzepg) ? new zzepg<>(jsonParamsSource) : jsonParamsSource;
		// Combines the component's own sessionTracker with app context, coreComponent providers
		// and appRequestParams.
		zzeps trackerContentSource = zzbrq.a(this.sessionTracker, appComponent.applicationContextProvider, appComponent.coreComponent.l, this.appRequestParams, appComponent.coreComponent.b0);
		if (!(trackerContentSource instanceof zzepg)) {
			trackerContentSource = new zzepg<>(trackerContentSource);
		}
		this.contentProvider2 = trackerContentSource;
		// internalAdProvider takes pendingLoader and the wrapped trackerContentSource, so
		// contentProvider2 must be built first.
		zzeps internalAdSource = new zzbpy(this.pendingLoader, appComponent.applicationContextProvider, trackerContentSource);
		this.internalAdProvider = !(internalAdSource instanceof zzepg) ? new zzepg<>(internalAdSource) : internalAdSource;
		this.videoStateEvents = new zzbzr(adsConfig, appComponent.coreComponent.d);
		zzepq videoStateSetBuilder = zzepo.a(1, 1);
		videoStateSetBuilder.b.add(appComponent.appVideoStateListenerSet);
		videoStateSetBuilder.a.add(this.videoStateEvents);
		zzepo videoStateSetFactory = (zzepo) (this.videoStateSet = videoStateSetBuilder.a());
		// Same Object-cast instanceof test as for binderFactory.
		zzbvt videoStateFactory = new zzbvt(videoStateSetFactory);
		zzeps videoStateProvider;
		if ((Object) videoStateFactory instanceof zzepg) {
			videoStateProvider = videoStateFactory;
		} else {
			videoStateProvider = new zzepg<>(videoStateFactory);
		}
		this.videoStateSource = videoStateProvider;
		// contentRoot takes the local videoStateProvider, the same object stored in
		// videoStateSource.
		zzeps rootContentSource = zzcie.a(this.rootState, this.adSignalsSource, appComponent.adTracker, this.trackingSource, appComponent.playbackConfigProvider, appComponent.coreComponent.d, this.jsonParamsProvider, this.adProviderParams, this.internalAdProvider, this.bundleSource, this.contentProvider2, appComponent.coreComponent.z, videoStateProvider, appComponent.coreComponent.B,
				appComponent.coreComponent.C, appComponent.coreComponent.D);
		this.contentRoot = !(rootContentSource instanceof zzepg) ? new zzepg<>(rootContentSource) : rootContentSource;
		// Every one of the ten inputs already exists at this point. playbackConfigProvider comes
		// from appComponent; the other nine are fields of this component.
		zzeps landingSource = new zzcvc(this.rootState, this.adPolicy, this.adSignalsSource, this.adRenderSource, this.eventSource, appComponent.playbackConfigProvider, this.videoLifecycleSource, this.trackingSource, this.contentProvider, this.playbackSource);
		this.landingContent = !(landingSource instanceof zzepg) ? new zzepg<>(landingSource) : landingSource;
	}

	@Override
	public final zzbso a() {
		// Returns the value held by bundleSource, the same provider eventProvider and contentRoot
		// were built on.
		return this.bundleSource.get();
	}

	@Override
	public final zzbsu b() {
		// Reads adSignalsSource, built from the merged listener set.
		return this.adSignalsSource.get();
	}

	@Override
	public final zzbrt c() {
		// Reads rootState, built from the merged click set.
		return this.rootState.get();
	}

	@Override
	public final zzbsl d() {
		// Reads adPolicy, built from the merged ping set.
		return this.adPolicy.get();
	}

	@Override
	public final zzbyc e() {
		// Reads adStateSink, the end of the state chain.
		return this.adStateSink.get();
	}

	@Override
	public final zzcwb f() {
		// Builds a new zzcwb on each call from nine current provider values. g() passes the same
		// nine in the same order; n() uses a different order and adds contentProvider.
		return new zzcwb(this.rootState.get(), this.adPolicy.get(), this.adSignalsSource.get(), this.adRenderSource.get(), this.appComponent.playbackConfigProvider.get(), this.trackingSource.get(), this.videoLifecycleSource.get(), this.playbackSource.get(), this.eventSource.get());
	}

	@Override
	public final zzcvv g() {
		// Same nine arguments as f() in the same order, but a new zzcvv.
		return new zzcvv(this.rootState.get(), this.adPolicy.get(), this.adSignalsSource.get(), this.adRenderSource.get(), this.appComponent.playbackConfigProvider.get(), this.trackingSource.get(), this.videoLifecycleSource.get(), this.playbackSource.get(), this.eventSource.get());
	}

	@Override
	public final zzchr h() {
		// Reads contentRoot, the sixteen-input provider.
		return this.contentRoot.get();
	}

	@Override
	public final zzbzv i() {
		// Reads eventHookProvider, built from trackingSource and the hook chain.
		return this.eventHookProvider.get();
	}

	@Override
	public final zzbtr j() {
		// Reads trackingSource, the same provider contentRoot, landingContent and
		// eventHookProvider use.
		return this.trackingSource.get();
	}

	@Override
	public final zzchc k() {
		// A new zzbob on each call: request data comes from static calls on requestContext, and a
		// new zzbrp adds appComponent's signal collector value.
		zzbob adLoader = new zzbob(zzbow.a(this.requestContext), zzbor.a(this.requestContext), this.bundleSource.get(), this.adRenderSource.get(), this.appComponent.adsModule.l, new zzbrp(zzbor.a(this.requestContext), zzbou.a(this.requestContext), this.appComponent.signalCollectorProvider.get()), this.executorSource.get());
		Context context = this.appComponent.applicationContextProvider.get();
		// adsConfig is stored as zzchd but assigned here to a zzbzc variable; its b field gives
		// the zzbdv and its a field the zzcaf passed to zzchc.
		zzbzc config = this.adsConfig;
		zzbdv webView = config.b;
		zzcaf adFrame = config.a;
		// Throws NullPointerException with this message when a is null; the zzbdv from b goes on
		// without such a check.
		Objects.requireNonNull(adFrame, "Cannot return null from a non-@Nullable @Provides method");
		// The builder receives one whole set and one single element before e() builds the result.
		zzdws hookSetBuilder = zzdwt.C(2);
		// adsConfig.b is applied to the current settings provider value; a null result throws
		// NullPointerException as above.
		Set<zzbxy<zzbxn>> settingsHooks = this.adsConfig.b(this.adSettingsProvider.get());
		Objects.requireNonNull(settingsHooks, "Cannot return null from a non-@Nullable @Provides method");
		hookSetBuilder.b(settingsHooks);
		// Adds the layout provider's value paired with zzazj.f as the single element.
		hookSetBuilder.a(new zzbxy<>(this.adLayoutProvider.get(), zzazj.f));
		zzbxm eventHooks = new zzbxm(hookSetBuilder.e());
		// Ten arguments: the new zzbob, the application context, both adsConfig fields, the merged
		// hooks and five provider values.
		return new zzchc(adLoader, context, webView, adFrame, eventHooks, this.eventSource.get(), this.appComponent.adTracker.get(), this.adRenderProvider.get(), zzbor.a(this.requestContext), this.appComponent.coreComponent.f0.get());
	}

	@Override
	public final zzbyi l() {
		// Reads contentProvider, also an input to landingContent and n().
		return this.contentProvider.get();
	}

	@Override
	public final zzcuz m() {
		// Returns the value held by landingContent. n() builds a new zzcvw from the same ten
		// inputs on each call.
		return this.landingContent.get();
	}

	@Override
	public final zzcvw n() {
		// Argument order matches the zzcvc factory used for landingContent: eventSource fifth,
		// contentProvider ninth, playbackSource last.
		return new zzcvw(this.rootState.get(), this.adPolicy.get(), this.adSignalsSource.get(), this.adRenderSource.get(), this.eventSource.get(), this.appComponent.playbackConfigProvider.get(), this.videoLifecycleSource.get(), this.trackingSource.get(), this.contentProvider.get(),
				this.playbackSource.get());
	}
}
