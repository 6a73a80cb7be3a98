package analytics.ets.connection

/**
 * Represents connection manager,
 * which helps to send events to the server.
 */
internal interface ConnectionManager : ConnectionStatus, RequestSender
