/*
 * Page script of the v4 portfolio editor (StudentPortfolioEditActivity inserts it, after jQuery,
 * into each page). It runs only in a device's WebView.
 * The pages come from outside addresses, so their markup is taken as simply as the calls imply:
 * an editable image is an <img> with an id, framed (and clipped) by its parent element; an
 * editable text block is a <textarea> or a contenteditable element with an id.
 */

// A tap reaches Bridge.getCallback: an image sends id, src, width and height (whole pixels of
// its frame), a text block id and text.
$(document).on('click', 'img[id]', function () {
    var frame = $(this).parent();
    window.jsInterface.getCallback(JSON.stringify({
        id: this.id,
        src: this.src,
        width: Math.round(frame.width()),
        height: Math.round(frame.height())
    }));
});

$(document).on('click', 'textarea[id], [contenteditable][id]', function () {
    var block = $(this);
    window.jsInterface.getCallback(JSON.stringify({
        id: this.id,
        text: block.is('textarea') ? block.val() : block.text()
    }));
});

// The crop the teacher chose (picture cut_bg, crop box cut_box at its offset, all in the crop
// screen's pixels) scaled to the frame (need_width x need_height); sent back as the image style.
function getStyle(data) {
    var scale = data.need_width / data.cut_box_width;
    var style = 'display:block;max-width:none;' +
        'width:' + Math.round(data.cut_bg_width * scale) + 'px;' +
        'height:' + Math.round(data.cut_bg_height * scale) + 'px;' +
        'margin-left:' + -Math.round(data.cut_box_left * scale) + 'px;' +
        'margin-top:' + -Math.round(data.cut_box_top * scale) + 'px;';
    window.jsInterface.getCallback(JSON.stringify({style: style}));
}

// Puts the new picture with its crop style into the image, clipped by its frame.
function imgEdit(data) {
    var img = $(document.getElementById(data.id));
    img.attr('src', data.src).attr('style', data.style);
    img.parent().css('overflow', 'hidden');
}

// Writes the edited text into the text block.
function textEdit(data) {
    var block = $(document.getElementById(data.id));
    if (block.is('textarea')) {
        block.val(data.text);
    }
    block.text(data.text);
}
