/*
 * Declares only mutable long fields and no methods, so every read and change of this state happens
 * in the code that shares an instance. All fields start at zero, as Java defaults. Both the class
 * and its fields are package-private, so only code in the unnamed package can reach them.
 */
package unnamed;

/**
 * Shared bitsliced state of the round classes: each field is one register that BlockTransform
 * implementations combine in place.
 */
final class CipherState {
    /**
     * The first group of fields. Each holds a full 64-bit long, and because an instance is shared,
     * a value written by one step is the value the next step reads.
     */
    long A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, a, aA, aB,
            aC, aD, aE, aF, aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY,
            aZ, aa, ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at, au, av,
            aw, ax, ay, az, b, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR,
            bS, bT, bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo,
            bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz, c, cA, cB, cC, cD, cE, cF, ca, cb, cc, cd, ce,
            cf, cg, ch, ci, cj, ck, cl, cm, cp, cq, cr, cs, ct, cu, cv, cw, cx, cy, cz, d, e, f, g, h,
            i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z;

    /**
     * The second group, prefixed reg. Nothing in this class links it to the first group; which
     * fields a step touches is decided only by that step's own code.
     */
    long regA, regB, regD, regE, regF, regG, regH, regI, regJ, regK, regL, regM, regN, regO, regP,
            regQ, regR, regS, regT, regU, regV, regW, regY, regZ, rega, regaA, regaB, regaC, regaD,
            regaE, regaF, regaH, regaI, regaJ, regaK, regaL, regaM, regaN, regaO, regaP, regaQ, regaR,
            regaS, regaT, regaU, regaV, regaW, regaX, regaY, regaZ, regaa, regab, regac, regad, regae,
            regaf, regag, regah, regai, regaj, regak, regal, regam, regan, regao, regap, regaq, regar,
            regas, regat, regau, regav, regaw, regax, regay, regaz, regb, regbA, regbB, regbC, regbD,
            regbE, regbG, regbH, regbI, regbJ, regbK, regbL, regbM, regbN, regbO, regbP, regbQ, regbR,
            regbS, regbT, regbU, regbV, regbW, regbX, regbY, regbZ, regba, regbb, regbc, regbd, regbe,
            regbf, regbg, regbh, regbi, regbj, regbk, regbl, regbm, regbn, regbo, regbp, regbq, regbr,
            regbs, regbu, regbv, regbw, regbx, regby, regbz, regc, regcA, regcB, regcC, regcD, regcE,
            regcF, regcG, regca, regcb, regcc, regcd, regce, regcf, regcg, regch, regci, regcj, regck,
            regcl, regcm, regcn, regco, regcp, regcq, regcr, regcs, regct, regcu, regcv, regcw, regcx,
            regcy, regcz, regd, rege, regg, regh, regi, regj, regk, regl, regm, regn, rego, regp, regq,
            regr, regs, regt, regv, regw, regx, regy, regz;
}
