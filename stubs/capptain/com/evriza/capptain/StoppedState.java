/*
 * Stand-in for the SDK's channel state once killed, written from Channel: every call is ignored.
 */
package com.evriza.capptain;

final class StoppedState extends NoOpConfigChain {

	StoppedState(Channel channel) {
	}

	@Override
	public String toString() {
		return "Stopped";
	}
}
