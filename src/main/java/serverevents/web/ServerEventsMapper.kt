/*
 * Empty class; ServerEventsService passes an instance into MapDtoFunction.
 */
package serverevents.web

internal class ServerEventsMapper {
}
