// Stand-in for Beyond Craftlines' SubmissionFailurePayload: the server's refusal of a submitted order, by menu, nonce and error key.
package com.amicbeam.beyondcraftlines.common.network;

public record SubmissionFailurePayload(int menuId, long nonce, String error) {
}
