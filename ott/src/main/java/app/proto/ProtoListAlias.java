/*
 * Raw ProtoList subtype that declares no members of its own.
 */
package app.proto;

public interface ProtoListAlias extends ProtoList {

}
